/*
 * Lays out a user's game list as pager pages of eight cells, four in an upper row and four in a
 * lower one, followed by one extra "add" cell right after the last game. For each page,
 * instantiateItem inflates a fresh layout, binds a ViewHolder to it and fills the cells from the
 * shared list; destroyItem only detaches the page. Taps, long presses and delete taps go to
 * listeners set on the adapter. The adapter remembers the one cell whose delete badge is shown so
 * that other actions can hide it first.
 */
package com.pelrinor.gamecenter.android.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.bean.AppInfo;
import com.pelrinor.gamecenter.android.fragments.MyGameFragment;

import java.util.List;

public class MyGamePageAdapter extends PagerAdapter {
    /**
     * Cells per page; the two rows of four in updateGames add up to this.
     */
    public static final int MAX_PAGER_COUNT=8;
    private List<AppInfo> mGames;
    private Context mContext;
    private MyGameFragment myGameFragment;

    public MyGamePageAdapter(Context context, MyGameFragment myGameFragment, List<AppInfo> games) {
        this.mGames=games;
        this.mContext=context;
        this.myGameFragment = myGameFragment;

    }

    @Override
    public int getItemPosition(final Object object) {
        // Both branches return POSITION_NONE, so on notifyDataSetChanged the pager drops every
        // page and calls instantiateItem again, which is how list changes reach the cells.
        if (mGames==null||mGames.size()==0){
            return POSITION_NONE;
        }
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // Starts at 1 to count the add cell. A null list gives one page; 7 games give 8 cells and
        // ceil(8/8)=1 page; 8 games give 9 cells and ceil(9/8)=2 pages.
        int res =1;
        if (mGames!=null){
            res=mGames.size()+res;
        }
        return (int) Math.ceil(res*1.0/MAX_PAGER_COUNT);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view==object;
    }
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with attachToRoot false so the view can be added below explicitly and returned
        // as the page key that isViewFromObject compares against.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.includ_my_games, container, false);
        ViewHolder viewHolder = new ViewHolder(mContext,myGameFragment,inflate);
        viewHolder.updateGames(mGames,position);
        container.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    class ViewHolder {
        @BindView(R.id.ll_group_up)
        ViewGroup llGroupUp;
        @BindView(R.id.ll_group_down)
        ViewGroup llGroupDown;

        private Context context;
        private MyGameFragment myGameFragment;

        ViewHolder(Context mContext,MyGameFragment myGameFragment,View view) {
            this.context=mContext;
            this.myGameFragment = myGameFragment;
            ButterKnife.bind(this, view);
        }
        public void updateGames(List<AppInfo> games, int position) {
            //上排4个位置
            updateGroupGames(games, position, llGroupUp,4,0);
            //下排4个位置
            updateGroupGames(games, position, llGroupDown,4,4);
        }

        //可添加4个游戏
        private void updateGroupGames(List<AppInfo> games, int position, ViewGroup group, int count, int startOffsetIndex) {
            // Each row must hold at least count child views, since getChildAt returns null past
            // the end and the visibility call would then fail.
            int allCount = games.size();
            for (int i = 0; i < count;i++){
                //获取当前真实下标和item View下标
                int index = position * MAX_PAGER_COUNT + i+startOffsetIndex;
                View view =group.getChildAt(i);
                if (index==allCount){
                    view.setVisibility(View.VISIBLE);
                    updateViewForAdd(view);
                }else if (index<allCount){
                    view.setVisibility(View.VISIBLE);
                    AppInfo appInfo = games.get(index);
                    updateViewForAppInfo(view,index,appInfo);

                }else {
                    // INVISIBLE rather than GONE keeps the empty slot's space in the row.
                    view.setVisibility(View.INVISIBLE);
                }
            }
        }

        private void updateViewForAdd(View childAt) {
            ImageView ivImage=childAt.findViewById(R.id.iv_image);
            ivImage.setBackgroundResource(R.mipmap.my_add);
            TextView tvName=childAt.findViewById(R.id.tv_name);
            tvName.setVisibility(View.GONE);
            childAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides any shown delete badge and resets the marker to -1 before handing off
                    // to the fragment.
                    if (lastDelposition != -1&&lastDelView!=null) {
                        lastDelView.setVisibility(View.GONE);
                        lastMaskingView.setAlpha(0f);
                        lastDelposition = -1;
                    }
                    myGameFragment.loadAllAppInfoByUser();
                }
            });

        }
        @TargetApi(Build.VERSION_CODES.O)
        private void updateViewForAppInfo(View childAt, int index, AppInfo appInfo) {
            ImageView ivImage = childAt.findViewById(R.id.iv_image);
            // A BitmapDrawable is used directly as the background, and an AdaptiveIconDrawable is
            // first rendered into a bitmap and set as the image. Any other drawable, or no icon,
            // falls back to the placeholder background.
            if (appInfo.getAppIcon()!=null){
                if (appInfo.getAppIcon() instanceof BitmapDrawable){
                    ivImage.setBackground(appInfo.getAppIcon());
                }
                else if (appInfo.getAppIcon() instanceof AdaptiveIconDrawable){
                    Bitmap bitmap =adaptiveIconDrawable2Bitmap(appInfo.getAppIcon());
                    ivImage.setImageBitmap(bitmap);
                }else {
                    ivImage.setBackground(context.getDrawable(R.drawable.placeholder_2));
                }
            }
            else {
                ivImage.setBackground(context.getDrawable(R.drawable.placeholder_2));
            }
            TextView tvName = childAt.findViewById(R.id.tv_name);
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(appInfo.getAppLabel());
            final RelativeLayout rlDel = childAt.findViewById(R.id.rl_del);
            View vMasking=childAt.findViewById(R.id.v_masking);
            // Every cell starts with its mask transparent and its badge hidden; only a long press
            // reveals them.
            vMasking.setAlpha(0f);
            rlDel.setVisibility(View.GONE);
            // The index is stored on the badge and read back on tap, so the delete callback
            // reports the list position this cell was filled from.
            rlDel.setTag(index);
            rlDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A badge tap hides the badge and mask and clears the marker before reporting
                    // the delete, but only when a click listener is set; otherwise the tap does
                    // nothing.
                    if (mOnItemClickListener!=null){
                        view.setVisibility(View.GONE);
                        vMasking.setAlpha(0f);
                        lastDelposition = -1;
                        mOnItemClickListener.onItemDelClick(view,(int)rlDel.getTag());
                    }
                }
            });
            childAt.setTag(index);
            childAt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position=(int) childAt.getTag();
                    // A plain tap on the cell whose badge is shown is ignored: after a long press
                    // on index 3, lastDelposition is 3, and a tap on that cell returns here.
                    if (lastDelposition==position){
                        return;
                    }
                    //隐藏上一个遮罩和删除标志
                    if (lastDelposition != -1&&lastDelView!=null) {
                        lastDelView.setVisibility(View.GONE);
                        lastMaskingView.setAlpha(0f);
                        lastDelposition = -1;
                    }
                    if (mOnItemClickListener!=null){
                        mOnItemClickListener.onItemClick(childAt,position,appInfo.getIntent());
                    }
                }
            });
            // A long press shows this cell's delete badge and mask in place of any other one.
            childAt.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (lastDelposition != -1 && lastDelView != null) {
                        lastDelView.setVisibility(View.GONE);
                        lastMaskingView.setAlpha(0f);
                    }
                    rlDel.setVisibility(View.VISIBLE);
                    vMasking.setAlpha(0.5f);
                    lastDelposition = index;
                    lastDelView = rlDel;
                    lastMaskingView = vMasking;
                    if (mOnItemLongClickListener != null) {
                        mOnItemLongClickListener.onItemLongClick(childAt, index);
                    }
                    // Returning true consumes the long press, so the click listener set above does
                    // not also fire.
                    return true;
                }
            });
        }
        @TargetApi(Build.VERSION_CODES.O)
        private Bitmap adaptiveIconDrawable2Bitmap(Drawable drawable) {
            // Renders the icon at its intrinsic size into an ARGB_8888 bitmap; the bounds must
            // cover the canvas, because a drawable draws only within its bounds.
            Bitmap bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
    }

    /**
     * These fields belong to this adapter, so the listeners (and the screen they hold) and the
     * last-delete state go with it.
     */
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener  mOnItemLongClickListener;
    /**
     * -1 means no badge is shown; otherwise it is the list index of the cell whose badge and mask
     * are lastDelView and lastMaskingView. This state is shared across pages, so showing a badge
     * on one page hides one left on another.
     */
    private int lastDelposition = -1;
    private View lastDelView;
    private View lastMaskingView;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener =onItemClickListener;
    }
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener =onItemLongClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position,Intent intent);
        void onItemDelClick(View view, int position);
    }
    public interface OnItemLongClickListener{
        void onItemLongClick(View view, int position);
    }

}
