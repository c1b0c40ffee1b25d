/*
 * Supplies a ViewPager with pages from a list of fragments that callers can replace or edit by
 * position. add, remove and set change the list and then call notifyDataSetChanged. Because
 * getItemPosition returns POSITION_NONE, each page is then rebuilt from getItem.
 */
package com.obtaren.taxiapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragmentList=new ArrayList<Fragment>();

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * A null argument is ignored and the current list is kept. Otherwise the caller's list is used
     * as is, with no copy, and no refresh is triggered here.
     */
    public void setList(ArrayList<Fragment> fragments) {
        if (fragments != null) {
            fragmentList = fragments;
        }
    }

    public ArrayList<Fragment> getList() {
        return fragmentList;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    public Fragment getFragment(int position) {
        return fragmentList.get(position);
    }

    /**
     * position must lie between 0 and the list size, or ArrayList throws
     * IndexOutOfBoundsException.
     */
    public void add(int position, Fragment fragment) {
        if (fragmentList == null)
            fragmentList = new ArrayList<Fragment>();
        fragmentList.add(position, fragment);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        if (this.fragmentList != null) {
            this.fragmentList.remove(position);
            notifyDataSetChanged();
        }
    }

    public void set(int position, Fragment fragment) {
        if (this.fragmentList == null)
            this.fragmentList = new ArrayList<Fragment>();
        this.fragmentList.set(position, fragment);
        notifyDataSetChanged();
    }

    // POSITION_NONE: every page is recreated on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void notifyDataChange(){

    }
}
