/*
 * Pages a list of Recommend entries, inflating one view per entry. Page 0 uses a five-slot layout
 * bound by ViewHolder, and every other page a six-slot layout bound by ViewHolderOther.
 * updateGames loads game backgrounds into the slots by list index, and click listeners map each
 * slot back to the same index, handing that game's bundle id and URL to the registered
 * OnItemClickListener. The fifth slot on page 0 instead shows the entry's Extension icon and opens
 * its URL in a web activity.
 */
package com.pelrinor.gamecenter.android.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.activitys.bases.BaseWebViewActivity;
import com.pelrinor.gamecenter.android.bean.Extension;
import com.pelrinor.gamecenter.android.bean.Game;
import com.pelrinor.gamecenter.android.bean.Recommend;
import com.pelrinor.gamecenter.android.helps.GlideHelper;

import java.util.List;

public class GameHotPageAdapter extends PagerAdapter {

    /**
     * The caller's list itself is kept; it may be null, which getCount treats as no pages.
     */
    private List<Recommend> mGames;
    private Context mContext;
    /**
     * Optional; slot clicks that would report a game do nothing while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        /**
         * Receives the clicked slot view plus the chosen game's bundle id and URL.
         */
        public void onItemClick(View view, String packgeName, String url);
    }


    public GameHotPageAdapter(Context context, List<Recommend> list) {
        mGames = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        final int count;
        // A null list gives zero pages, so instantiateItem is not asked for a position in it.
        if (mGames != null) {
            count = mGames.size();
        } else {
            count = 0;
        }
        return count;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final Recommend recommend = mGames.get(position);
        View view = null;
        ViewHolder holder = null;
        // Page 0 has no sixth slot, so its layout and holder differ from those of every other
        // page.
        if (position == 0) {
            // Inflated without a parent and attached below by container.addView.
            view = LayoutInflater.from(mContext).inflate(R.layout.includ_hot_view_0, null, false);
            holder = new ViewHolder(this, view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.includ_hot_view_other, null, false);
            holder = new ViewHolderOther(this, view);
            ((ViewHolderOther) holder).ivSix.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each slot checks that the list is long enough for its index, so a short list
                    // leaves the extra slots inert.
                    if (null != recommend.getGames() && recommend.getGames().size() > 5) {
                        if (null != mOnItemClickListener) {
                            final String packgeName = recommend.getGames().get(5).getBundle_id();
                            final String url = recommend.getGames().get(5).getUrl();
                            mOnItemClickListener.onItemClick(v, packgeName, url);
                        }
                    }
                }
            });
        }
        // The listeners below call recommend.getGames() again at click time rather than keeping
        // the list from this moment.
        holder.updateGames(recommend.getGames(), position, recommend.getExtension());
        container.addView(view);
        holder.ivOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != recommend.getGames() && recommend.getGames().size() > 0) {
                    if (null != mOnItemClickListener) {
                        final String packgeName = recommend.getGames().get(0).getBundle_id();
                        final String url = recommend.getGames().get(0).getUrl();
                        mOnItemClickListener.onItemClick(v, packgeName, url);
                    }
                }
            }
        });
        holder.ivTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != recommend.getGames() && recommend.getGames().size() > 1) {
                    if (null != mOnItemClickListener) {
                        final String packgeName = recommend.getGames().get(1).getBundle_id();
                        final String url = recommend.getGames().get(1).getUrl();
                        mOnItemClickListener.onItemClick(v, packgeName, url);
                    }
                }
            }
        });
        holder.ivThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != recommend.getGames() && recommend.getGames().size() > 2) {
                    if (null != mOnItemClickListener) {
                        final String packgeName = recommend.getGames().get(2).getBundle_id();
                        final String url = recommend.getGames().get(2).getUrl();
                        mOnItemClickListener.onItemClick(v, packgeName, url);
                    }
                }
            }
        });
        holder.ivFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != recommend.getGames() && recommend.getGames().size() > 3) {
                    if (null != mOnItemClickListener) {
                        final String packgeName = recommend.getGames().get(3).getBundle_id();
                        final String url = recommend.getGames().get(3).getUrl();
                        mOnItemClickListener.onItemClick(v, packgeName, url);
                    }
                }
            }
        });
        holder.ivFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured from instantiateItem. On page 0 this slot opens the
                // Extension URL whether or not a listener is set; on other pages it reports games
                // index 4.
                if (position == 0) {
                    //跳转web
                    if (null != recommend.getExtension()) {
                        BaseWebViewActivity.luanchWebActivity(mContext, recommend.getExtension().getUrl());
                    }
                } else {
                    if (null != recommend.getGames() && recommend.getGames().size() > 4) {
                        if (null != mOnItemClickListener) {
                            final String packgeName = recommend.getGames().get(4).getBundle_id();
                            final String url = recommend.getGames().get(4).getUrl();
                            mOnItemClickListener.onItemClick(v, packgeName, url);
                        }
                    }
                }
            }
        });
        return view;
    }

    public void loadImageByUrl(ImageView iv, String url) {
        // Every slot image loads centre-cropped with placeholder_2.
        GlideHelper.loadImgToViewCenterCrop(mContext, url, iv, R.drawable.placeholder_2);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    /**
     * Can be set after pages exist, because the listeners read the field at click time.
     */
    public void setOnItemClickListener(OnItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    /**
     * Holder for the five slots present on every page; ButterKnife.bind fills the fields in the
     * constructor.
     */
    static class ViewHolder {
        @BindView(R.id.iv_one)
        ImageView ivOne;
        @BindView(R.id.iv_two)
        ImageView ivTwo;
        @BindView(R.id.iv_three)
        ImageView ivThree;
        @BindView(R.id.iv_four)
        ImageView ivFour;
        @BindView(R.id.iv_five)
        ImageView ivFive;
        /**
         * Used only to reach loadImageByUrl, which needs the adapter's Context.
         */
        protected GameHotPageAdapter adapter;

        ViewHolder(GameHotPageAdapter hotPageAdapter, View view) {
            // ButterKnife picks the binding for the runtime class, so a ViewHolderOther also gets
            // ivSix bound here.
            ButterKnife.bind(this, view);
            this.adapter = hotPageAdapter;
        }

        public void updateGames(List<Game> games, int position, Extension extension) {
            // With an empty or null list only the extension icon is loaded, on every page, in the
            // fifth slot; on page 0 it is loaded there too when the list has no fifth game.
            if (null != games && games.size() != 0) {
                final int size = games.size();
                // Walks the whole list, and indices past 4 match no case. For example, on page 0
                // with 3 games, slots one to three get backgrounds, slot four is left untouched
                // and slot five gets the extension icon from the check below.
                for (int i = 0; i < size; i++) {
                    final Game game = games.get(i);
                    switch (i) {
                        case 0:
                            adapter.loadImageByUrl(ivOne, game.getBackground());
                            break;
                        case 1:
                            adapter.loadImageByUrl(ivTwo, game.getBackground());
                            break;
                        case 2:
                            adapter.loadImageByUrl(ivThree, game.getBackground());
                            break;
                        case 3:
                            adapter.loadImageByUrl(ivFour, game.getBackground());
                            break;
                        case 4:
                            // On page 0 the fifth game's background is never shown; the slot
                            // carries the extension icon instead.
                            if (position == 0) {
                                if (null != extension) {
                                    adapter.loadImageByUrl(ivFive, extension.getIcon());
                                }
                            } else {
                                adapter.loadImageByUrl(ivFive, game.getBackground());
                            }
                            break;
                    }
                }
            }
            // && binds tighter than ||, so the below-five test applies only to page 0.
            if (null == games || games.size() == 0 || position == 0 && games.size() < 5) {
                if (null != extension) {
                    adapter.loadImageByUrl(ivFive, extension.getIcon());
                }
            }
        }
    }

    /**
     * Holder for pages after the first, adding the sixth slot.
     */
    static class ViewHolderOther extends ViewHolder {
        @BindView(R.id.iv_six)
        ImageView ivSix;

        ViewHolderOther(GameHotPageAdapter hotPageAdapter, View view) {
            super(hotPageAdapter, view);
        }

        @Override
        public void updateGames(List<Game> games, int position, Extension extension) {
            super.updateGames(games, position, extension);
            // Runs after the base fill, which never touches slot six. For example, with 7 games
            // slots one to five take games 0 to 4, slot six takes game 5, and game 6 is not shown.
            if (null != games && games.size() >= 6) {
                final Game game = games.get(5);
                adapter.loadImageByUrl(ivSix, game.getBackground());
            }
        }
    }
}
