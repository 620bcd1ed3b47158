/*
 * Shows games in a pager, one page per inner list of gamesList, with each page holding up to six
 * images in a shared layout. instantiateItem inflates that layout and binds a ViewHolder, which
 * loads each game's background through loadImageByUrl. It then adds the view to the container and
 * wires each image to route to "/game/GameDetails" with the id of the game in that slot. The
 * inflated view is itself the page key, so isViewFromObject compares by identity and destroyItem
 * removes that same view.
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.bean.Game;
import com.pelrinor.gamecenter.android.helps.GlideHelper;

import java.util.List;

public class GamePartitionAdapter extends PagerAdapter {
	
	/**
	 * Each element is one page; getCount reports its size, or zero pages when the list is null.
	 */
	private List<List<Game>> gamesList;
	private Context mContext;

	public GamePartitionAdapter(Context context, List<List<Game>> gamesList) {
		this.gamesList = gamesList;
		mContext = context;
	}

	@Override
	public int getCount() {
		return gamesList == null ? 0 : gamesList.size();
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
		return view == o;
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		// Inflated with no parent and attached later by addView, so the view is added to the
		// container only once.
		View view = LayoutInflater.from(mContext).inflate(R.layout.includ_hot_view_other, null, false);
		ViewHolder viewHolder = new ViewHolder(this, view);
		// position comes from 0 to getCount()-1, so the get stays in range. A null inner list is
		// tolerated: updateGames returns early and every click check below skips it.
		final List<Game> games = gamesList.get(position);
		viewHolder.updateGames(games);
		container.addView(view);
		// Slot k navigates only when the page has more than k games. For example, on a page of 4
		// games, clicks on ivFive and ivSix do nothing.
		viewHolder.ivOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				if (games != null && games.size() > 0) {
					ARouter.getInstance().build("/game/GameDetails").withString("gameId", games.get(0).getId()).navigation();
				}
            }
        });

		viewHolder.ivTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (games != null && games.size() > 1) {
                    ARouter.getInstance().build("/game/GameDetails").withString("gameId", games.get(1).getId()).navigation();
                }
            }
        });

		viewHolder.ivThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (games != null && games.size() > 2) {
                    ARouter.getInstance().build("/game/GameDetails").withString("gameId", games.get(2).getId()).navigation();
                }
            }
        });

		viewHolder.ivFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (games != null && games.size() > 3) {
                    ARouter.getInstance().build("/game/GameDetails").withString("gameId", games.get(3).getId()).navigation();
                }
            }
        });
        viewHolder.ivFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (games != null && games.size() > 4) {
                    ARouter.getInstance().build("/game/GameDetails").withString("gameId", games.get(4).getId()).navigation();
                }
            }
        });

		viewHolder.ivSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (games != null && games.size() > 5) {
                    ARouter.getInstance().build("/game/GameDetails").withString("gameId", games.get(5).getId()).navigation();
                }
            }
        });
		// This view is the object that isViewFromObject matches and destroyItem later removes.
		return view;
	}

	/**
	 * Used by ViewHolder to load a url. It passes the adapter's context, the url and placeholder_2
	 * to GlideHelper's center-crop loader.
	 */
	public void loadImageByUrl(ImageView imageView, String url){
		GlideHelper.loadImgToViewCenterCrop(mContext, url, imageView, R.drawable.placeholder_2);
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		container.removeView((View) object);
	}

	/**
	 * Its fields are filled by ButterKnife in the constructor. It keeps the adapter only to reach
	 * loadImageByUrl and, through it, the context.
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
		@BindView(R.id.iv_six)
		ImageView ivSix;
		protected GamePartitionAdapter adapter;

		ViewHolder(GamePartitionAdapter adapter, View view) {
			ButterKnife.bind(this, view);
			this.adapter = adapter;
		}

		/**
		 * Game i goes to slot i, and the switch has no default, so games past the sixth are
		 * ignored; a list of 8 loads six images. A null or empty list leaves the images untouched.
		 */
		public void updateGames(List<Game> games){
			if (games == null || games.size() == 0) return;
			int count = games.size();
			for (int i=0; i<count; i++){
				Game game = games.get(i);
				switch (i){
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
						adapter.loadImageByUrl(ivFive, game.getBackground());
						break;
					case 5:
						adapter.loadImageByUrl(ivSix, game.getBackground());
						break;
				}
			}
		}
	}
}
