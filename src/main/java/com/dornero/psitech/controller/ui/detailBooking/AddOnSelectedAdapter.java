/*
 * Shows a list of chosen add-ons, one row per ItemCount with its name, quantity and total price
 * from getPriceTotal. The adapter keeps a reference to the list it is given rather than a copy.
 */
package com.dornero.psitech.controller.ui.detailBooking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornero.psitech.R;

import java.util.List;

public class AddOnSelectedAdapter extends RecyclerView.Adapter<AddOnSelectedAdapter.ViewHolder> {
	List<AddOnAdapter.ItemCount> itemCountList;

	public AddOnSelectedAdapter(List<AddOnAdapter.ItemCount> myDataSet) {
		itemCountList = myDataSet;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.v3_add_on_selected_with_price, parent, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		// Rows have no click handling; each bind just copies the item's fields into the views.
		AddOnAdapter.ItemCount item = itemCountList.get(position);

		holder.mNumberOfAddOn.setText(item.getCount() + "");
		holder.mNumberOfAddOn.setText(item.getCount() + "");
		holder.mPriceText.setText(item.getPriceTotal());
		holder.mTitleAddOn.setText(item.addOnName);
	}

	@Override
	public int getItemCount() {
		return itemCountList.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public View mLayout;
		TextView mTitleAddOn;
		TextView mNumberOfAddOn;
		TextView mPriceText;

		public ViewHolder(View v) {
			super(v);
			mLayout = v;
			mTitleAddOn = mLayout.findViewById(R.id.tvName);
			mNumberOfAddOn = mLayout.findViewById(R.id.tvNumber);
			mPriceText = mLayout.findViewById(R.id.tvPrice);
		}
	}
}
