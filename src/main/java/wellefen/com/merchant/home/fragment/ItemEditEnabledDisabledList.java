/*
 * Lists the merchant's items from a signed sync request in a recycler, each row with an enable
 * switch and an edit button. The items list is shared: loadItems refills it and the inner adapter
 * reads it on every bind. Toggling a switch sends an enable/disable request and changes the item's
 * local status only on a "200" reply, then rebinds. Edit navigates to the insert/update
 * destination with the item's fields in a bundle. Credentials are read in onCreateView before
 * loadItems, and every signature depends on them.
 */
package wellefen.com.merchant.home.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.ItemEnableDisableRequest;
import wellefen.com.merchant.Models.ItemEnableDisableResponse;
import wellefen.com.merchant.Models.SyncItemListPost;
import wellefen.com.merchant.Models.SyncItemListResponse;
import wellefen.com.merchant.Models.SyncItemListView;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.Common;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The merchant's items (Merchantitem_Insert_Update comes back here after a save): each row can be
 * enabled or disabled, or opened for editing; the button adds a new item.
 */
public class ItemEditEnabledDisabledList extends Fragment {

    /**
     * Final and refilled in place, so the adapter keeps reading the same list object across
     * reloads.
     */
    private final List<SyncItemListView> items = new ArrayList<>();
    private ItemAdapter adapter;
    private TextView noItemsTV;
    /**
     * Filled in onCreateView and used to sign each request this fragment sends.
     */
    private String mid, password;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        password = sharedpreferences.getString("password", "");
        // No role check here: every role signs with password and mid.
        mid = sharedpreferences.getString("mid", "");

        noItemsTV = view.findViewById(R.id.noItemsTV);
        RecyclerView recyclerView = view.findViewById(R.id.itemListRecycler);
        adapter = new ItemAdapter();
        recyclerView.setAdapter(adapter);
        // Navigates with no arguments, while edit passes a bundle with edititem set to true.
        view.findViewById(R.id.addItemBTN).setOnClickListener(v ->
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                        .navigate(R.id.navigation_Merchantitem_Insert_Update));
        loadItems();
        return view;
    }

    private API_Interface api() {
        return Common.getRetrofitClient(GetePayApplication.getAppContext()).create(API_Interface.class);
    }

    private void loadItems() {
        // Signature covers mid alone.
        String signature = Common.signatureGeneration(password, new String[]{mid});
        api().getStringScalar(new SyncItemListPost(mid, signature)).enqueue(new Callback<SyncItemListResponse>() {
            @Override
            public void onResponse(Call<SyncItemListResponse> call, Response<SyncItemListResponse> response) {
                SyncItemListResponse body = response.body();
                // A null activity means the fragment is no longer attached, so the reply is
                // dropped.
                if (body == null || getActivity() == null) {
                    return;
                }
                // Status is compared as the string "200". Any other status shows the server's
                // message and leaves the current list untouched.
                if (!"200".equals(body.getStatus())) {
                    Toast.makeText(getActivity(), body.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Clearing first keeps repeated loads from duplicating rows. A null item list
                // leaves the list empty, which shows the no-items label.
                items.clear();
                if (body.getItemList() != null) {
                    items.addAll(body.getItemList());
                }
                adapter.notifyDataSetChanged();
                noItemsTV.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<SyncItemListResponse> call, Throwable t) {
                System.out.println("result negetive=>" + t.getMessage());
            }
        });
    }

    private void enableDisable(SyncItemListView item, boolean enabled) {
        // The boolean becomes the text "true" or "false", which is both signed and sent. Switching
        // an item off signs mid, the item id and "false", in that order.
        String status = String.valueOf(enabled);
        String signature = Common.signatureGeneration(password, new String[]{mid, item.getId(), status});
        api().getStringScalar(new ItemEnableDisableRequest(mid, item.getId(), status, signature))
                .enqueue(new Callback<ItemEnableDisableResponse>() {
                    @Override
                    public void onResponse(Call<ItemEnableDisableResponse> call, Response<ItemEnableDisableResponse> response) {
                        ItemEnableDisableResponse body = response.body();
                        if (body != null && getActivity() != null) {
                            if ("200".equals(body.getStatus())) {
                                // Only a "200" reply changes the local status. The rebind below
                                // redraws every switch from the stored status, so a rejected
                                // toggle flips back.
                                item.setStatus(status);
                            }
                            Toast.makeText(getActivity(), body.getMessage(), Toast.LENGTH_SHORT).show();
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<ItemEnableDisableResponse> call, Throwable t) {
                        System.out.println("result negetive=>" + t.getMessage());
                        if (getActivity() != null) {
                            // Rebinding here also puts the switch back to the item's unchanged
                            // status.
                            Toast.makeText(getActivity(), "Could not update the item, please try again", Toast.LENGTH_SHORT).show();
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void edit(SyncItemListView item) {
        Bundle bundle = new Bundle();
        // This flag and the keyed strings are all that reaches the insert/update destination. The
        // item object itself is not passed.
        bundle.putBoolean("edititem", true);
        bundle.putString("e1", item.getItemName());
        bundle.putString("e2", item.getItemSerialNo());
        bundle.putString("e3", item.getId());
        bundle.putString("e4", item.getItemAmount());
        bundle.putString("e5", item.getItemExpiryDate());
        bundle.putString("e7", item.getTotalGST());
        bundle.putString("e8", item.getHsnNo());
        Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                .navigate(R.id.navigation_Merchantitem_Insert_Update, bundle);
    }

    /**
     * Inner class so rows can read the outer items list and call getString, enableDisable and
     * edit.
     */
    class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_row, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            SyncItemListView item = items.get(position);
            holder.name.setText(item.getItemName());
            holder.serial.setText(item.getItemSerialNo());
            holder.amount.setText(getString(R.string.amount_rupees, item.getItemAmount()));
            // The listener is removed before setChecked, because a recycled row still carries the
            // previous item's listener. Without this, binding would send an enable/disable request
            // for the wrong item.
            holder.enabled.setOnCheckedChangeListener(null);
            // Any status other than "false" (ignoring case), including null, shows as enabled.
            holder.enabled.setChecked(!"false".equalsIgnoreCase(item.getStatus()));
            holder.enabled.setOnCheckedChangeListener((buttonView, isChecked) -> enableDisable(item, isChecked));
            holder.edit.setOnClickListener(v -> edit(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Caches the row's views so each bind skips findViewById.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView name, serial, amount;
            Switch enabled;
            Button edit;

            ItemViewHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.rowItemNameTV);
                serial = itemView.findViewById(R.id.rowItemSerialTV);
                amount = itemView.findViewById(R.id.rowItemAmountTV);
                enabled = itemView.findViewById(R.id.rowItemEnabledSW);
                edit = itemView.findViewById(R.id.rowItemEditBTN);
            }
        }
    }
}
