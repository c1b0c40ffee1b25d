/*
 * Wires AlbumPickerActivity to its layout. inject stores the recycler view, the submit button, the
 * preview text and the header left title in fields. It also routes clicks: submit goes to
 * submitPic, preview to clickPreview, left title to clickLeftBtn and right title to clickCancel.
 */
package com.obtaren.taxiapp.pic;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;

public class AlbumPickerActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AlbumPickerActivity target, Object source) {
    target.mRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.id_pic_recyclerview, "field 'mRecyclerView'");
    View view;
    view = finder.findRequiredView(source, R.id.id_submit, "field 'mSubmitTV' and method 'submitPic'");
    // The cast fixes id_submit as a Button. A layout that uses another view type under that id
    // fails here with a ClassCastException.
    target.mSubmitTV = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.submitPic();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_preview_pic, "field 'mPreviewTV' and method 'clickPreview'");
    target.mPreviewTV = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.clickPreview();
        }
      });
    view = finder.findRequiredView(source, R.id.header_left_title, "field 'mHeadLeftView' and method 'clickLeftBtn'");
    target.mHeadLeftView = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.clickLeftBtn();
        }
      });
    // The right title gets a listener but no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.header_right_title, "method 'clickCancel'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.clickCancel();
        }
      });
  }

  /**
   * Only the four field references are cleared; the listeners set in inject stay on their views.
   */
  public static void reset(AlbumPickerActivity target) {
    target.mRecyclerView = null;
    target.mSubmitTV = null;
    target.mPreviewTV = null;
    target.mHeadLeftView = null;
  }
}
