/*
 * Binds AlbumPathListActivity to its layout: inject stores the recycler view in mRecyclerView and
 * makes the header's right title call clickCancel. reset clears only the recycler reference, so
 * the cancel listener stays on its view.
 */
package com.obtaren.taxiapp.pic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;

public class AlbumPathListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AlbumPathListActivity target, Object source) {
    target.mRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.id_pic_recyclerview, "field 'mRecyclerView'");
    View view;
    view = finder.findRequiredView(source, R.id.header_right_title, "method 'clickCancel'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.clickCancel();
        }
      });
  }

  public static void reset(AlbumPathListActivity target) {
    target.mRecyclerView = null;
  }
}
