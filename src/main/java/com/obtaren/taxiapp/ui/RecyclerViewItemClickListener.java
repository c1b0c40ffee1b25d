/*
 * A callback that receives the position of a tapped list item.
 */
package com.obtaren.taxiapp.ui;

public interface RecyclerViewItemClickListener {

    void onItemClick(int position);
}
