/*
 * Lists add-ons with up and down buttons and keeps the chosen quantity of each in
 * addOnSelectedContainer, keyed by add-on id. Binding fills each row from the model and from that
 * map. A click reads the row position stored in the button tag, changes the count, then updates
 * the map and that row's views directly. The map only holds entries whose count is above zero, so
 * its values are the current selection as ItemCount objects.
 */
package com.dornero.psitech.controller.ui.detailBooking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornero.psitech.R;
import com.dornero.psitech.controller.models.Addons;
import com.dornero.psitech.controller.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

public class AddOnAdapter extends RecyclerView.Adapter<AddOnAdapter.ViewHolder> {
    public List<Addons> values;
    /**
     * Maps an add-on id to its ItemCount; an id is present only while its count is above zero.
     */
    HashMap<Integer, ItemCount> addOnSelectedContainer = new HashMap<>();

    public AddOnAdapter(List<Addons> myDataSet) {
        values = myDataSet;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_addon, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Addons item = values.get(position);
        int addOnId = item.getId();
        String vnName = item.getVnName();
        if (vnName != null) {
            holder.mTitleAddOn.setText(vnName);
        } else {
            holder.mTitleAddOn.setText("");
        }

        int number = 0;
        // An id missing from the map means zero, shown as blank text.
        if (addOnSelectedContainer.containsKey(addOnId)) {
            number = addOnSelectedContainer.get(addOnId).getCount();
            holder.mNumberOfAddOn.setText(number + "");
        } else {
            holder.mNumberOfAddOn.setText("");
        }

        // At zero the down button and the count are hidden, so a blank row can only be raised.
        if (number > 0) {
            holder.mNumberDown.setVisibility(View.VISIBLE);
            holder.mNumberOfAddOn.setVisibility(View.VISIBLE);
        } else {
            holder.mNumberDown.setVisibility(View.INVISIBLE);
            holder.mNumberOfAddOn.setVisibility(View.INVISIBLE);
        }

        String priceText = StringUtils.formatPriceForVN(item.getPrice());
        if (priceText != null) {
            holder.mPriceText.setText(priceText);
        } else {
            holder.mPriceText.setText("-,-- VND");
        }

        String duration = StringUtils.formatDuration(item.getDuration());
        if (duration != null) {
            holder.mDurationAddOn.setText(duration);
        } else {
            holder.mDurationAddOn.setText("-,--");
        }

        // The position lets the shared click handler find its item. It is set again on every bind
        // because holders are recycled for other rows.
        holder.mNumberDown.setTag(position);
        holder.mNumberUp.setTag(position);
    }


    @Override
    public int getItemCount() {
        return values.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View mLayout;
        TextView mTitleAddOn;
        TextView mNumberOfAddOn;
        TextView mDurationAddOn;
        TextView mPriceText;
        View mNumberUp;
        View mNumberDown;

        public ViewHolder(View v) {
            super(v);
            mLayout = v;
            mTitleAddOn = v.findViewById(R.id.textView);
            mDurationAddOn = mLayout.findViewById(R.id.txtPackageDuration);
            mNumberOfAddOn = mLayout.findViewById(R.id.tvNumberAddOn);
            mPriceText = mLayout.findViewById(R.id.txtPackagePrice);

            mNumberUp = mLayout.findViewById(R.id.btnNumberUp);
            mNumberDown = mLayout.findViewById(R.id.btnNumberDown);
            mNumberDown.setOnClickListener(this);
            mNumberUp.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            int position = (int) v.getTag();
            Addons item = values.get(position);
            int addOnId = item.getId();

            // A new ItemCount starts at 0 and is stored only if this click lifts it above zero.
            ItemCount result;
            if (addOnSelectedContainer.containsKey(addOnId)) {
                result = addOnSelectedContainer.get(addOnId);
            } else {
                result = new ItemCount(item);
            }

            int num = result.getCount();
            if (v.getId() == R.id.btnNumberUp) {
                num = num + 1;
            } else {
                num = num - 1;
            }

            // Pressing down at zero keeps the count at zero instead of going negative.
            if (num < 0) {
                num = 0;
            }
            result.setCount(num);

            // update View
            if (result.getCount() > 0) {
                mNumberDown.setVisibility(View.VISIBLE);
                mNumberOfAddOn.setVisibility(View.VISIBLE);
                // Put on every positive count, so the first press adds the entry and later presses
                // store the same object again.
                addOnSelectedContainer.put(addOnId, result);
            } else {
                mNumberDown.setVisibility(View.INVISIBLE);
                mNumberOfAddOn.setVisibility(View.INVISIBLE);
                addOnSelectedContainer.remove(addOnId);
            }

            mNumberOfAddOn.setText(result.getCount() + "");
        }

    }

    /**
     * Holds the quantity of one add-on, with its id, name and unit price copied from the model at
     * creation.
     */
    public static class ItemCount {
        public int id;
        public int count = 0;
        public int price = 0;
        public String addOnName = "";

        public ItemCount(Addons item) {
            this.id = item.id;
            this.addOnName = item.getVnName();
            this.price = item.getPrice();
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * The total is unit price times count, so 50000 × 3 is formatted as 150000. A count of
         * zero or less returns "0 VND" without formatting.
         */
        public String getPriceTotal() {
            if (count <= 0) {
                return "0 VND";
            }
            return StringUtils.formatPriceForVN(price * count);
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
