/*
 * Supplies a grid with one icon cell per entry of an array of drawable resource ids. The count is
 * the array length. getView inflates the popup_menuitem layout only when it is given no recycled
 * view. The ImageView found at that point is kept in a ViewHolder in the view's tag, so reused
 * cells skip the lookup.
 */
package com.seltazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.TorreVik.xiangkuang.R;

public class GridViewAdapter extends BaseAdapter
{
	private int[] m_arrFunctionNames;
	private int[] m_arrFunctionIcons;
	
	private Context m_oContext;
	private LayoutInflater m_layoutInflater;

	public GridViewAdapter(Context a_oContext, int[] a_arrIcons)
	{
		m_oContext = a_oContext;
		// Keeps the caller's array itself, so later changes to it show on the next redraw.
		m_arrFunctionIcons = a_arrIcons;
		m_layoutInflater = (LayoutInflater) m_oContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public int getCount() {
		return m_arrFunctionIcons.length;
	}
	public Object getItem(int position) {
		return null;
	}
	public long getItemId(int position) {
		return 0;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder m_oViewHolder;
		if (convertView == null) {
			convertView = m_layoutInflater.inflate(R.layout.popup_menuitem, null);
			m_oViewHolder = new ViewHolder();
			m_oViewHolder.m_ivIcon = (ImageView) convertView.findViewById(R.id.popupitem_icon);
			convertView.setTag(m_oViewHolder);
		}else {
			m_oViewHolder = (ViewHolder) convertView.getTag();
		} 
		// A resource id of 0 shows no icon.
		if (m_arrFunctionIcons[position] !=0) {
			m_oViewHolder.m_ivIcon.setImageResource(m_arrFunctionIcons[position]);
		} else {
			// Clears the image so a recycled cell does not keep the previous icon.
			m_oViewHolder.m_ivIcon.setImageDrawable(null);
		}
		return convertView;
	}
	static class ViewHolder
	{
		ImageView m_ivIcon;
	}

}
