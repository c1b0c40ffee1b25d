/*
 * Gives every grid item mSpace on all sides, doubling the top for the first row and the bottom for
 * the last row; layouts that are not GridLayoutManager get no offsets.
 */
package com.obtaren.taxiapp.pic.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 设置四周边距，第一行的顶部和最后一行的底部使用双倍间距
 */
public class AlbumGridItemDecoration extends RecyclerView.ItemDecoration {

	private int mSpace;

	public AlbumGridItemDecoration(int space) {
		this.mSpace = space;
	}

	private boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
		if (parent.getLayoutManager() instanceof GridLayoutManager) {
			if ((pos + 1) % spanCount == 0)// 如果是最后一列
				return true;
		}
		return false;
	}

	private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
		if (parent.getLayoutManager() instanceof GridLayoutManager) {
			// Rounds down to the first index of the last row: 10 items in 3 columns give 9/3*3 =
			// 9, so only position 9 counts.
			childCount = (childCount - 1) / spanCount * spanCount;
			if (pos >= childCount)// 如果是最后一行
				return true;
		}
		return false;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

		if (!(parent.getLayoutManager() instanceof GridLayoutManager)){
			return;
		}
		int childCount = parent.getLayoutManager().getItemCount();
		int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
		//为了计算是不是最后一行
		int itemNumber = parent.getLayoutManager().getPosition(view)+1;
		int top;
		int bottom;
		// The last-row check runs first, so in a one-row grid every item gets a top of mSpace and
		// a bottom of 2*mSpace, not a doubled top.
		if (isLastRow(parent, itemNumber - 1, spanCount, childCount))
		{
			bottom = 2 * mSpace;
			top = mSpace;
		} else if (itemNumber <= spanCount) {
			//第一行的时候，上面的间距使用2倍的
			top = 2 * mSpace;
			bottom = mSpace;
		} else {
			top = mSpace;
			bottom = mSpace;
		}
		outRect.set(mSpace, top, mSpace, bottom);
	}
}
