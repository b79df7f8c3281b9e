/*
 * Backs a ListView of contacts, showing each contact's name, number and upper-cased first letter,
 * and reuses rows through a ViewHolder kept in the view's tag. The type given at construction
 * decides what a tap does. An empty string navigates, within the host's nav graph, to a fragment
 * with the name and number in a Bundle. Any other value starts GaveMoney with the name, the number
 * and that type as extras. setFilter swaps in a fresh copy of a given list and refreshes the list.
 */
package wellefen.com.merchant.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.navigation.Navigation;

import wellefen.com.merchant.Models.ContactModel;
import wellefen.com.merchant.R;
import wellefen.com.merchant.home.Activity.GaveMoney;

import java.util.ArrayList;

public class CustomAdapter extends BaseAdapter {

    private ArrayList<ContactModel> contactModelArrayList;
    private Context context;
    String type;

    /**
     * type must be non-null because the click handler calls equals on it. When type is empty,
     * context must be an Activity, since it is cast for the navigation lookup.
     */
    public CustomAdapter(Context context, ArrayList<ContactModel> contactModelArrayList, String type) {

        this.context = context;
        this.contactModelArrayList = contactModelArrayList;
        this.type = type;
    }

    /**
     * All rows share one layout, so a single view type is reported and a recycled view is fully
     * rebound in getView. ListView needs at least one type.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return contactModelArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return contactModelArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered, and its views are looked up
        // once and stored in the tag. A recycled row gets its holder back from that tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lv_item, null, true);

            holder.tvname = (TextView) convertView.findViewById(R.id.name);
            holder.tvnumber = (TextView) convertView.findViewById(R.id.number);
            holder.startingtext = convertView.findViewById(R.id.startingtext);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)  convertView.getTag();
        }

        holder.tvname.setText(contactModelArrayList.get(position).getName());
        holder.tvnumber.setText(contactModelArrayList.get(position).getNumber());
        String nametext=contactModelArrayList.get(position).getName();
        // The name must be non-empty, because substring(0,1) throws on an empty string and a null
        // name fails on the call. For "mango" the badge shows "M".
        holder.startingtext.setText((nametext.substring(0,1)).toUpperCase());

        // A new listener is set on every call, replacing the one left from the row's previous
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(type.equals("")){
                    Bundle bundle = new Bundle();
                    bundle.putString("Name", contactModelArrayList.get(position).getName());
                    bundle.putString("Number", contactModelArrayList.get(position).getNumber());
                    Navigation.findNavController((Activity) context, R.id.nav_host_fragment)
                            .navigate(R.id.navigation_Insert_Employee_Fragment,bundle);
                }
                else {
                    Intent intent = new Intent(context, GaveMoney.class);
                    intent.putExtra("Name", contactModelArrayList.get(position).getName());
                    intent.putExtra("Number", contactModelArrayList.get(position).getNumber());
                    intent.putExtra("type", type);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }


    private class ViewHolder {

        protected TextView tvname, tvnumber,listgroupName,startingtext;
        LinearLayout contactnamelayout;
    }

    /**
     * Copies the given list into a new one, so later additions or removals in the caller's list
     * don't change what the adapter shows.
     */
    public void setFilter(ArrayList<ContactModel> countryModels){
        contactModelArrayList = new ArrayList<>();
        contactModelArrayList.addAll(countryModels);
        notifyDataSetChanged();
    }
}
