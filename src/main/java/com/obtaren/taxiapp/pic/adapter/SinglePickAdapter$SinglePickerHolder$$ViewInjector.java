/*
 * Binds SinglePickerHolder.imageView to the view with id singlephoto_wall_item_photo through
 * ButterKnife's finder; reset sets that field back to null.
 */
package com.obtaren.taxiapp.pic.adapter;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;

public class SinglePickAdapter$SinglePickerHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, SinglePickAdapter.SinglePickerHolder holder, Object source)
  {
    holder.imageView = ((ImageView)finder.findRequiredView(source, R.id.singlephoto_wall_item_photo, "field 'imageView'"));
  }

  public static void reset(SinglePickAdapter.SinglePickerHolder holder)
  {
    holder.imageView = null;
  }
}
