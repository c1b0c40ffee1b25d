/*
 * Binds the seven view fields of a ProfitHolder to the views in an inflated row, looked up by
 * resource id, and clears them again. inject asks the finder for each required view and casts it
 * to the field's type. Butter Knife's findRequiredView fails when an id is absent from the source.
 * reset nulls the same seven fields and pairs with inject.
 */
package com.obtaren.taxiapp.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;

// Generated code from Butter Knife. Do not modify!
public class ProfitHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.obtaren.taxiapp.adapter.viewholder.ProfitHolder target, Object source) {
    View view;
    // itemView stays a plain View with no cast, but every later lookup casts, so a view of another
    // class under those ids throws ClassCastException.
    view = finder.findRequiredView(source, R.id.item_view, "field 'itemView'");
    target.itemView = view;
    view = finder.findRequiredView(source, R.id.type_icon, "field 'typeIcon'");
    target.typeIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.type_des, "field 'typeDes'");
    target.typeDes = (TextView) view;
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = (TextView) view;
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.emptyView = (TextView) view;
  }

  public static void reset(com.obtaren.taxiapp.adapter.viewholder.ProfitHolder target) {
    target.itemView = null;
    target.typeIcon = null;
    target.typeDes = null;
    target.status = null;
    target.money = null;
    target.time = null;
    target.emptyView = null;
  }
}
