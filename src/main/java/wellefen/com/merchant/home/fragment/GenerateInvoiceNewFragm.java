/*
 * Lets a merchant build an invoice from line items and submit it to the server. The main form
 * collects invoice number, date, customer details and a VPA. Each item is entered in a
 * bottom-sheet dialog whose discount, GST, subtotal and total fields are recalculated whenever
 * quantity, rate, discount percent, GST rate or tax mode changes. Saved items go into the shared
 * list Common.productListToAddItems, which feeds the items card and the invoice total. Submitting
 * validates the main form, signs the header fields and posts them with that item list; a
 * successful reply with an invoice URL clears the list and opens the URL screen.
 */
package wellefen.com.merchant.home.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import wellefen.com.merchant.Adapters.InvoiceDashItemsAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.ProductList;
import wellefen.com.merchant.Models.invoice.itemInvoice.GenerateInvoiceRequest;
import wellefen.com.merchant.Models.invoice.itemInvoice.GenerateInvoiceResponse;
import wellefen.com.merchant.Models.invoice.itemInvoice.ProductListInvoice;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Per-item form state lives in fields that the dialog listeners and the calculation methods share,
 * while saved items live in Common.productListToAddItems outside this instance, so they outlast
 * this fragment's views.
 */
public class GenerateInvoiceNewFragm extends Fragment {
    public static final String mypreference = "MyPref";

    ProgressDialog progressDialog;
    private ArrayList<String> dashboardQrLists;
    private Spinner vpaSpinner, spinnerUnits, spinnerGST;
    /**
     * Snapshot strings are copied from the main form only after Submit passes validation, and
     * saveInvoiceAPI reads these rather than the views. itemIDSelected holds a product ID only
     * when the item came from product arguments, and resetList clears it.
     */
    private String itemName2S, ratePriceS, vpaS, invoiceNoS, gstNoS,
            dateInvoiceS, customerNameS, mobileS, amountS,itemIDSelected = "";
    /**
     * The main-form inputs stay bound for the fragment's view lifetime. The item fields from
     * quantity onward belong to the item dialog and are rebound each time addItemsListDialog runs,
     * so the calculation methods always act on the most recently opened sheet.
     */
    private EditText invoiceNo, customerName, mobile, gstNo, totalAmountMain, dateInvoice, itemName,
            quantity, ratePrice,discountAmount,discountPercent, totalAmountItem;
    /**
     * productTaxS is the tax value passed in arguments. gstClassString is the entry of
     * Common.gstTaxList that matched it and is used to preselect the GST spinner.
     */
    private String productTaxS,gstClassString;
    private RadioGroup radioGroup;
    private RadioButton withoutTaxRBTN, withTaxRBTN;
    private ImageView selectDateIMG;
    private LinearLayout addItemsLL;
    private ConstraintLayout total_amountTaxLL;
    private TextView additemsFromPL;
    private TextView saveAndNewTV;
    private TextView saveItemTV;
    /**
     * unitS holds the unit after the spinner strips the surrounding text, and gstS holds the raw
     * GST label. taxTypeS is either "WithoutTax" or "WithTax", the mode that every calculation
     * method branches on.
     */
    private String unitS, gstS, taxTypeS = "WithoutTax";
    /**
     * sumSubTotalD is updated by the quantity and rate watchers with quantity times rate; the
     * calculation methods read sum1SubTotal instead of this field.
     */
    private double sumSubTotalD = 0, totalAmtItemD = 0;
    private int pageNo = 1;
    private TextView tvSubTotalAmountItem,tvTaxAmountItem;
    private String subTotalAmountItemS, taxAmountItemS, totalAmountItemS;
    private RecyclerView recycler_product_list;
    private List<ProductList> productLists;
    private LinearLayout cardItemsLL;
    private String discountAmountS, discountPercentS,quantity2S;
    private float gstPercentFinal = 0;
    private TextView totalTaxInvoiceTV, addItems,
            subTotalInvoiceTV, itemQuantityTotalInvoiceTV, totalDiscountInvoiceTV;
    private Button submit;
    private static final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * Binds the main form and shows any items already in the shared list, then wires the VPA
     * spinner. It opens the item dialog at once when arguments carry a product, and hooks up the
     * date picker, Add Items and Submit.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_generate_invoice_new, container, false);
        Log.e("File Running ==>", "" + getClass());

        invoiceNo = view.findViewById(R.id.invoiceNoET);
        customerName = view.findViewById(R.id.customerNameTV);
        mobile = view.findViewById(R.id.mobileNoET);
        gstNo = view.findViewById(R.id.customerGstNo_invoice);
        totalAmountMain = view.findViewById(R.id.tvTotalAmountMain);
        dateInvoice = view.findViewById(R.id.dateInvoiceET);
        addItems = view.findViewById(R.id.addItemsTV);
        selectDateIMG = view.findViewById(R.id.selectDateIMG);
        addItemsLL = view.findViewById(R.id.addItemsLL);
        vpaSpinner = view.findViewById(R.id.vpaSpinner);
        submit = view.findViewById(R.id.submit);
        totalTaxInvoiceTV = view.findViewById(R.id.totalTaxInvoiceTV);
        subTotalInvoiceTV = view.findViewById(R.id.subTotalInvoiceTV);
        totalDiscountInvoiceTV = view.findViewById(R.id.totalDiscountInvoiceTV);
        itemQuantityTotalInvoiceTV = view.findViewById(R.id.itemQuantityTotalInvoiceTV);
        recycler_product_list = view.findViewById(R.id.recycler_product_list);
        cardItemsLL = view.findViewById(R.id.CardItemsLL);

        dashboardQrLists = new ArrayList<>();
        productLists = new ArrayList<>();

        dashboardQrLists.add(GetePayApplication.getAppContext().getString(R.string.select_vpa));

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        //add items on invoice dash
        setItemsOnInvoiceDash();
        //spinner for vpa selection
        ArrayAdapter<String> arrayAdapterbank = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, Common.qrStringsFiltered);
        arrayAdapterbank.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
        vpaSpinner.setAdapter(arrayAdapterbank);

        //on select VPA
        vpaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Maps the chosen row to a VPA ID. The placeholder row gives an empty vpaS, which
            // validate1 rejects. Any other row reads Common.vpaIDAllList at position - 1, so row 3
            // reads ID index 2; this relies on the placeholder being the first row and on the
            // remaining rows lining up with that ID list.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                vpaS = parent.getItemAtPosition(position).toString();
                if (vpaS.equalsIgnoreCase("Select VPA")) {
                    vpaS = "";
                } else vpaS = Common.vpaIDAllList.get(position - 1);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // A non-empty productName in the arguments means a product was picked, so the item dialog
        // opens straight away; addItemsListDialog reads the same arguments again to prefill
        // itself.
        if (getArguments() != null) {
            if (!(getArguments().getString("productName")).isEmpty()) {
                itemIDSelected = getArguments().getString("productId");
                itemName2S = getArguments().getString("productName");
                ratePriceS = getArguments().getString("productPrice");

                addItemsListDialog();
            }
        }


        //select invoice date
        selectDateIMG.setOnClickListener(view1 ->
                Common.selectDate(getActivity(), dateInvoice));


        //on click Add Items
        addItemsLL.setOnClickListener(view12 -> {
            // Opening the dialog first rebinds the item fields, so resetList then clears the new
            // form, including any product prefill and itemIDSelected. Items added through this
            // button start blank.
            addItemsListDialog();
            resetList(view12);
        });


        //submit invoice with all added items
        submit.setOnClickListener(view13 -> {
            // Submit stays disabled until validation fails or the request answers, which blocks
            // repeated taps from sending the same invoice again while one is pending.
            submit.setEnabled(false);
            if (validate1()) {
                // The amount is read from the total field that setItemsOnInvoiceDash fills with
                // the sum of the item totals.
                invoiceNoS = invoiceNo.getText().toString();
                dateInvoiceS = dateInvoice.getText().toString();
                customerNameS = customerName.getText().toString();
                mobileS = mobile.getText().toString();
                gstNoS = gstNo.getText().toString();
                amountS = totalAmountMain.getText().toString();
                saveInvoiceAPI();

            } else {
                submit.setEnabled(true);
            }
        });


        return view;
    }


    /**
     * Builds a fresh bottom sheet on each call and points the item view fields at it. Listeners on
     * quantity, rate, discount percent, GST and tax mode keep the computed fields current, and the
     * two save actions append the item to the shared list.
     */
    private void addItemsListDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialogTheme);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_add_items, null);
// find layouts
        total_amountTaxLL = view.findViewById(R.id.total_amountTaxLL);
//find textviews
        saveItemTV = view.findViewById(R.id.saveTV);
        saveAndNewTV = view.findViewById(R.id.saveAndNewTV);
        tvSubTotalAmountItem = view.findViewById(R.id.tvSubTotalAmount);
        tvTaxAmountItem = view.findViewById(R.id.tvTaxAmount);
//radio
        withoutTaxRBTN = view.findViewById(R.id.radioBtnWithout);
        withTaxRBTN = view.findViewById(R.id.radioBtnWithTax);
        radioGroup = view.findViewById(R.id.radioGroupTaxes);//find radio group
        itemName = view.findViewById(R.id.itemName);
        quantity = view.findViewById(R.id.itemQuantityTV);
        spinnerUnits = view.findViewById(R.id.spinnerUnits);
        spinnerGST = view.findViewById(R.id.spinnerGST);
        discountAmount = view.findViewById(R.id.tvDiscountAmount);
        discountPercent = view.findViewById(R.id.tvDiscountPerc);
        totalAmountItem = view.findViewById(R.id.tvTotalAmount);
        ratePrice = view.findViewById(R.id.ratePerUnit);
        additemsFromPL = view.findViewById(R.id.additemsFromPL);


        //by default no tax
        withoutTaxRBTN.setChecked(true);


        // Prefills the item name and rate from the product arguments, then looks for the GST entry
        // that matches the product's tax value.
        if (getArguments() != null) {
            if (!(getArguments().getString("productName")).isEmpty()) {
                itemIDSelected = getArguments().getString("productId");
                itemName2S = getArguments().getString("productName");
                ratePriceS = getArguments().getString("productPrice");
                productTaxS = getArguments().getString("productTax");
                itemName.setText(itemName2S);
                ratePrice.setText(ratePriceS);
                // Every entry whose label contains the tax value overwrites gstClassString, so
                // when several entries match, the last one in Common.gstTaxList wins.
                for (String gstTax : Common.gstTaxList) {
                    if (gstTax.contains(productTaxS)) {
                        gstClassString = gstTax;
                    }

                }


            }
        }
        //spinner for item unit selection
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, Common.measureUnits);

        arrayAdapter.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
        spinnerUnits.setAdapter(arrayAdapter);
        //select item unit
        spinnerUnits.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The placeholder maps to an empty unitS, which validate2 rejects. A label with
            // parentheses is cut down to the text between the first "(" and the first ")", so
            // "Name (ABC)" stores "ABC".
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                unitS = parent.getItemAtPosition(position).toString();
                if (unitS.equalsIgnoreCase("Select item unit")) {
                    unitS = "";
                }
                if (unitS.contains("(")) {
                    int startIndex = unitS.indexOf("(");
                    int endIndex = unitS.indexOf(")");

                    unitS = unitS.substring(startIndex+1, endIndex);

                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ArrayAdapter<String> arrayAdapterGST = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, Common.gstTaxList);
        arrayAdapterGST.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
        spinnerGST.setAdapter(arrayAdapterGST);
//product selected from Product List
        if(gstClassString!=null){
            int spinnerPosition = arrayAdapterGST.getPosition(gstClassString);
            spinnerGST.setSelection(spinnerPosition);

        }
        //add item tax percentage
        spinnerGST.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Parses the number between "@" and "%", so "…@18%" gives 18. The plain "None" entry
            // is rewritten to "None@0%" so that it gives 0. A label without "@" leaves
            // gstPercentFinal at its previous value.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                gstS = parent.getItemAtPosition(position).toString();
                if (gstS.equalsIgnoreCase("None")) {
                    gstS = "None@0%";
                }
                if (gstS.contains("@")) {
                    int startIndex = gstS.indexOf("@");
                    int endIndex = gstS.indexOf("%");
                    gstPercentFinal = Float.parseFloat(gstS.substring(startIndex + 1, endIndex));

                }

                // The order matters. The GST step reads the discount text written by the first
                // step, and the total step reads the discount, tax and subtotal texts written
                // before it.
                calculateDiscountAmount();
                calculateGstTaxAmount();
                calculateSubTotalAmount();
                calculateTotalAmountItem();

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        quantity.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        // Quantity is parsed as a whole number. With both quantity and rate
                        // present, the subtotal shows quantity times rate; otherwise subtotal and
                        // total are zeroed. Either way the chain then recomputes every item
                        // amount, and calculateSubTotalAmount overwrites the subtotal written
                        // here.
                        if (!s.toString().isEmpty() && !ratePrice.getText().toString().isEmpty()) {
                            int qtyText = Integer.parseInt(s.toString());//item qty
                            double  ratePerUnit = Double.parseDouble(ratePrice.getText().toString());
                            double subTotal = calculateSubTotalRateQty(qtyText, ratePerUnit);
                            Log.e("subTotal QTY", "" + subTotal);
                            sumSubTotalD = subTotal;//update sum

                            tvSubTotalAmountItem.setText(String.format("%.2f", subTotal));

                        } else {
                            tvSubTotalAmountItem.setText("0.00");
                            totalAmountItem.setText("0.00");
                        }
                        calculateDiscountAmount();
                        calculateGstTaxAmount();
                        calculateSubTotalAmount();
                        calculateTotalAmountItem();
                    }
                }
        );

        ratePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Mirrors the quantity watcher with the roles swapped. For example, quantity 3 and
                // rate 12.5 show 37.50 before the chain runs.
                if (!s.toString().isEmpty() && !quantity.getText().toString().isEmpty()) {
                    int quantityString = Integer.parseInt(quantity.getText().toString());//item qty
                    double rate = Double.parseDouble(s.toString());//item rate
                    double subTotal = calculateSubTotalRateQty(quantityString, rate);
                    Log.e("subTotal rate", "" + subTotal);
                    sumSubTotalD = subTotal;//update sum
                    totalAmtItemD = sumSubTotalD;

                    tvSubTotalAmountItem.setText(String.format("%.2f", sumSubTotalD));

                } else {
                    tvSubTotalAmountItem.setText("0.00");
                    totalAmountItem.setText("0.00");
                }
                calculateDiscountAmount();
                calculateGstTaxAmount();
                calculateSubTotalAmount();
                calculateTotalAmountItem();
            }
        });

        discountPercent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With a percent entered, calculateDiscountAmount computes the discount and writes
                // it; an emptied percent shows 0.00. Only the GST, subtotal and total steps
                // follow, because the discount has already been written.
                if (!discountPercent.getText().toString().isEmpty() && !tvSubTotalAmountItem.getText().toString().isEmpty()) {
                    Double.parseDouble(discountPercent.getText().toString());//percentage in double
                    Double.parseDouble(tvSubTotalAmountItem.getText().toString());//subamt
                    double discountAmtNew = calculateDiscountAmount();
                    Log.e("discountAmtNew ", "" + discountAmtNew);
                    discountAmount.setText(String.format("%.2f", discountAmtNew));

                } else {
                    discountAmount.setText(String.format("0.00"));

                }
                calculateGstTaxAmount();
                calculateSubTotalAmount();
                calculateTotalAmountItem();
            }
        });

        // Dismisses the sheet and opens the product picker. Saved items stay in
        // Common.productListToAddItems, and this fragment reads a picked product from its
        // arguments in onCreateView.
        additemsFromPL.setOnClickListener(view1 -> {
            dialog.dismiss();
            Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                    .navigate(R.id.navigation_SelectProductFragment);


        });

        //-------------------radio group-----------------
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching mode only changes taxTypeS and reruns the chain. With quantity 2, rate
                // 50, GST 18% and discount 10%, WithoutTax gives discount 10.00, tax 16.20,
                // subtotal 100.00 and total 106.20. WithTax treats 100 as tax-inclusive and gives
                // 8.47, 13.73, 84.75 and 90.01.
                switch (checkedId) {
                    case R.id.radioBtnWithout:
                        taxTypeS = "WithoutTax";
                        calculateDiscountAmount();
                        calculateGstTaxAmount();
                        calculateSubTotalAmount();
                        calculateTotalAmountItem();

                        break;
                    case R.id.radioBtnWithTax:
                        taxTypeS = "WithTax";
                        calculateDiscountAmount();
                        calculateGstTaxAmount();
                        calculateSubTotalAmount();
                        calculateTotalAmountItem();

                        break;
                }
            }
        });

        //save tv
        saveItemTV.setOnClickListener(view1 -> {
            // Save appends the item, closes the sheet and refreshes the items card and the invoice
            // total.
            if (validate2()) {
                saveItemInvoice();
                dialog.dismiss();
                setItemsOnInvoiceDash();
            }

        });
        //save and new tv
        saveAndNewTV.setOnClickListener(view2 -> {
            // Save and New keeps the sheet open and clears the form for the next item; the item
            // fields still point at this sheet's views.
            if (validate2()) {
                saveItemInvoice();
                setItemsOnInvoiceDash();
                resetList(view);

                Common.showToast(getActivity(), Common.context1.getString(R.string.item_saved_successfully_add_new_item));


            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    //add items on invoice dash
    private void setItemsOnInvoiceDash() {
        // Rebuilds the adapter on every call and sums each item's stored strings. The card's
        // Subtotal and the main total both come from item total amounts, so totals of 106.20 and
        // 90.01 give 196.21. A null or empty list hides the card and leaves the main total as it
        // was.
        if (Common.productListToAddItems != null && !Common.productListToAddItems.isEmpty()) {
            cardItemsLL.setVisibility(View.VISIBLE);

            InvoiceDashItemsAdapter addItemInvoiceAdapter =
                    new InvoiceDashItemsAdapter(getActivity(), Common.productListToAddItems);
            recycler_product_list.setAdapter(addItemInvoiceAdapter);
            addItemInvoiceAdapter.notifyDataSetChanged();

            double sumAmt = 0;
            double sumTax = 0;
            double sumQty = 0;
            double sumDisc= 0;

            for (ProductListInvoice onModel
                    : Common.productListToAddItems) {
                sumAmt = sumAmt + Double.parseDouble(onModel.getTotalAmount());
                sumTax = sumTax + Double.parseDouble(onModel.getTaxAmount());
                // Quantities are summed as doubles and shown with two decimals, so quantities 2
                // and 3 show as 5.00.
                sumQty = sumQty + Double.parseDouble(onModel.getQuantity());
                sumDisc = sumDisc + Double.parseDouble(onModel.getDiscountAmount());
            }

            subTotalInvoiceTV.setText("Subtotal: " + String.format("%.2f", sumAmt));
            totalTaxInvoiceTV.setText("Total Tax Amt: " + String.format("%.2f", sumTax));
            itemQuantityTotalInvoiceTV.setText("Total Qty: " + String.format("%.2f", sumQty));
            totalDiscountInvoiceTV.setText("Total Disc: " + String.format("%.2f", sumDisc));
            totalAmountMain.setText( String.format("%.2f", sumAmt));


        } else {
            cardItemsLL.setVisibility(View.GONE);

        }
    }

    //reset item form
    private void resetList(View view) {
        // Clears the item form and returns it to WithoutTax with no GST. Setting the quantity,
        // discount percent and rate text fires their watchers, which rerun the calculation chain,
        // so some computed fields can show 0.00 instead of staying blank.
        tvSubTotalAmountItem.setText("");
        tvTaxAmountItem.setText("");
        withoutTaxRBTN.setChecked(true);
        taxTypeS = "WithoutTax";
        itemName.setText("");
        quantity.setText("");
        spinnerUnits.setSelection(0);
        spinnerGST.setSelection(0);
        gstPercentFinal = 0;
        discountAmount.setText("");
        discountPercent.setText("");
        totalAmountItem.setText("");
        ratePrice.setText("");
        itemIDSelected = "";

    }

    private void saveItemInvoice(){

        // Copies the current dialog text into a new ProductListInvoice and appends it to the
        // shared list. The amounts are the two-decimal strings the chain wrote, and in WithTax
        // mode the subtotal is the tax-exclusive base. The last argument is the fixed item type
        // "Product".
        ProductListInvoice products = new ProductListInvoice(itemIDSelected,
                itemName.getText().toString(), quantity.getText().toString(), unitS,
                ratePrice.getText().toString(), tvSubTotalAmountItem.getText().toString(),
                discountPercent.getText().toString(), discountAmount.getText().toString(), tvTaxAmountItem.getText().toString(),
                String.valueOf(gstS),
                totalAmountItem.getText().toString(), taxTypeS, "Product");
        Common.productListToAddItems.add(products);
        Log.e("ProductListInvoice", Common.productListToAddItems.toString());
    }

    //validate 1
    boolean validate1() {
        // The checks run in order and stop at the first failure, which gets an error or a toast
        // plus focus. The mobile number must be exactly 10 characters after trimming, and the VPA
        // check needs the spinner to have set a non-empty vpaS.
        if (invoiceNo.getText().toString().equalsIgnoreCase("")) {
            invoiceNo.setError("Please enter invoice No");
            invoiceNo.requestFocus();
            return false;
        } else if (dateInvoice.getText().toString().equalsIgnoreCase("")) {
            dateInvoice.setError("Please enter invoice date");
            dateInvoice.requestFocus();
            return false;
        } else if (customerName.getText().toString().equalsIgnoreCase("")) {
            customerName.setError("Please enter customer name");
            customerName.requestFocus();
            return false;
        } else if (mobile.getText().toString().equalsIgnoreCase("") || mobile.getText().toString().trim().length() != 10) {

            mobile.setError("Please enter valid mobile no");
            mobile.requestFocus();
            return false;
        } else if (totalAmountMain.getText().toString().equalsIgnoreCase("")) {

            totalAmountMain.setError("Please enter amount");
            totalAmountMain.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(vpaS)) {
            Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.please_select_vpa), Toast.LENGTH_SHORT).show();
            vpaSpinner.requestFocus();
            return false;

        }

        return true;
    }

    //validate2
    boolean validate2() {
        // Quantity, rate and total each reject empty text and the literal "0". The unit check
        // catches both an unset unitS and the text "Select Unit"; the spinner already maps its own
        // placeholder to empty.
        if (itemName.getText().toString().equalsIgnoreCase("")) {
            itemName.setError("Please enter Item Name");
            itemName.setHint("Please enter Item Name");
            itemName.requestFocus();
            return false;
        } else if(quantity.getText().toString().equalsIgnoreCase("") || quantity.getText().toString().equalsIgnoreCase("0")) {
            quantity.setError("Please enter item quantity");
            quantity.setHint("Please enter item quantity number");
            quantity.requestFocus();

            return false;
        }else if (ratePrice.getText().toString().equalsIgnoreCase("") || ratePrice.getText().toString().equalsIgnoreCase("0")) {
        ratePrice.setError("Please enter rate ");
        ratePrice.setHint("Please enter rate per unit");
        ratePrice.requestFocus();

        return false;
        } else if(totalAmountItem.getText().toString().equalsIgnoreCase("") || totalAmountItem.getText().toString().equalsIgnoreCase("0"))

        {

            totalAmountItem.setError("Please enter amount");
            totalAmountItem.requestFocus();
            return false;
        }else if (TextUtils.isEmpty(unitS) || unitS.equalsIgnoreCase("Select Unit")) {
            Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.please_select_unit), Toast.LENGTH_SHORT).show();
            spinnerUnits.requestFocus();
            return false;

        }

        return true;
    }


    //submit invoice
    public void saveInvoiceAPI() {

        // The header values go to Common.signatureGeneration in this fixed order with
        // Common.password1. Changing a request field below without changing this array would send
        // a signature computed over different values.
        String allDataString2[] = {Common.MID1, gstNoS, invoiceNoS, customerNameS, mobileS,
                amountS, dateInvoiceS, vpaS};
        String signature2 = Common.signatureGeneration(Common.password1, allDataString2);

        GenerateInvoiceRequest generateInvoiceRequestGSTnew = new GenerateInvoiceRequest();
        generateInvoiceRequestGSTnew.setMid(Common.MID1);
        generateInvoiceRequestGSTnew.setSignature(signature2);
        generateInvoiceRequestGSTnew.setGstNo(gstNoS);
        generateInvoiceRequestGSTnew.setInvoiceNo(invoiceNoS);
        generateInvoiceRequestGSTnew.setDateInvoice(dateInvoiceS);
        generateInvoiceRequestGSTnew.setMobile(mobileS);
        generateInvoiceRequestGSTnew.setCustomerName(customerNameS);
        generateInvoiceRequestGSTnew.setCustomerID("");
        generateInvoiceRequestGSTnew.setAmount(amountS);
        // The request carries the shared list, which is cleared below only when the server returns
        // status 200 with an invoice URL.
        generateInvoiceRequestGSTnew.setProdLists(Common.productListToAddItems);
        generateInvoiceRequestGSTnew.setVpa(vpaS);

        Call<GenerateInvoiceResponse> call2 = AllApiCall.generateInvoice2(getActivity(), generateInvoiceRequestGSTnew);

        call2.enqueue(new Callback<GenerateInvoiceResponse>() {
            @Override
            public void onResponse(Call<GenerateInvoiceResponse> call,
                                   Response<GenerateInvoiceResponse> response) {

                // String.valueOf turns the status value into text so it can be compared with the
                // code strings below, whatever its type.
                GenerateInvoiceResponse dashResponse = response.body();

                if (dashResponse != null) {
                    String status = String.valueOf(dashResponse.getStatus());
                    String message = dashResponse.getMessage();

                    if (status.equals("200")) {
                        submit.setEnabled(true);
                        // The shared items are cleared before the activity check, so the list is
                        // emptied even if the fragment has been detached. Navigation passes the
                        // URL under "urlGstInvoice".
                        if (dashResponse.getInvoiceUrl() != null && !dashResponse.getInvoiceUrl().isEmpty()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("urlGstInvoice", dashResponse.getInvoiceUrl());
                            Common.productListToAddItems.clear();
                            if (getActivity() == null) {
                                return;
                            }
                            Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                                    .navigate(R.id.navigation_SliderWebViewFragment, bundle);
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }else if (getActivity() != null) {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }

                        progressDialog.dismiss();

                    } else if (status.equals("103") || status.equals("401")) {
                        submit.setEnabled(true);
                        if (getActivity() == null) {
                            return;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.session_timeout_please_login_again);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Common.logout(GetePayApplication.getAppContext());

                            }
                        });
                        builder.setCancelable(false);
                        builder.show();

                    } else {
                        submit.setEnabled(true);
                        Toast.makeText(GetePayApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // A null body, which Retrofit gives for an unsuccessful HTTP status,
                    // re-enables Submit and closes the progress dialog.
                    submit.setEnabled(true);
                    progressDialog.dismiss();
                    Toast.makeText(GetePayApplication.getAppContext(), "message", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<GenerateInvoiceResponse> call, Throwable t) {
                // Network or conversion failures only re-enable Submit and log the error; nothing
                // is shown to the user.
                submit.setEnabled(true);
                System.out.println("result negetive=>" + t.getMessage());
                t.printStackTrace();

            }

        });

    }



//    -------------------all clacultions---===========------------
private double sum1SubTotal() {
    // Raw quantity times rate read from the fields, or 0 when either is empty. Every calculation
    // starts from this rather than from the displayed subtotal, which is rounded and in WithTax
    // mode holds the tax-exclusive base.
    double sumSubTotal = 0;

    if (!quantity.getText().toString().isEmpty() && !ratePrice.getText().toString().isEmpty()) {
        int  qtyText = Integer.parseInt(quantity.getText().toString());
        double  ratePerUnit = Double.parseDouble(ratePrice.getText().toString());
        sumSubTotal = qtyText * ratePerUnit;
    }


    return sumSubTotal;
}

    /**
     * Computes the discount from the entered percent and writes it to the discount field, which
     * the GST and total steps read next. It also returns the value for the discount watcher.
     */
    private double calculateDiscountAmount() {

        double subTotalAmount = 0;
        if (tvSubTotalAmountItem.getText().toString() != null
                && !tvSubTotalAmountItem.getText().toString().isEmpty()) {
            subTotalAmount = Double.parseDouble(tvSubTotalAmountItem.getText().toString());
        }
        //discount perc
        double discountPercMain = 0;
        if (discountPercent.getText().toString() != null
                && !discountPercent.getText().toString().isEmpty()) {
            discountPercMain = Double.parseDouble(discountPercent.getText().toString());

        }

        Log.e("taxTypeS Discount ", taxTypeS);
        double sumSubTotal = sum1SubTotal();

        double amountExclTax;
        double discountAmountMain;
        // Backs the tax out of the gross, so 100 at 18% gives 100 * 100 / 118, about 84.75.
        // WithTax takes the percent of this base and WithoutTax takes it of the gross.
        amountExclTax = (sumSubTotal) * 100 / (gstPercentFinal + 100);//base amt exclude tax


            if (taxTypeS.equalsIgnoreCase("WithTax")) {
                discountAmountMain = amountExclTax * discountPercMain / 100;
            } else {
                discountAmountMain =  (sumSubTotal) * discountPercMain / 100;
            }

            discountAmount.setText(String.format("%.2f", discountAmountMain));
            Log.e("discountAmount ", "" + discountAmountMain);

            return discountAmountMain;


    }

    /**
     * Computes the tax on the discounted amount and writes it to the tax field for the total step.
     */
    private double calculateGstTaxAmount() {
        double amountExclTax;
        double gstAmountMain = 0;
        Log.e("gstPercentFinal ", "" + gstPercentFinal);
        //subtotal
        double subTotalAmount = 0;
        if (tvSubTotalAmountItem.getText().toString() != null
                && !tvSubTotalAmountItem.getText().toString().isEmpty()) {

            subTotalAmount = Double.parseDouble(tvSubTotalAmountItem.getText().toString());
        }
        //discountamount
        double discountAmountAll = 0;
        if (discountAmount.getText().toString() != null
                && !discountAmount.getText().toString().isEmpty()) {

            discountAmountAll = Double.parseDouble(discountAmount.getText().toString());
        }

        Log.e("taxTypeS GstTaxAmount ", taxTypeS);
        double sumSubTotal = sum1SubTotal();
// get amount excluding tax to calculate GST with discount
        amountExclTax = (sumSubTotal) * 100 / (gstPercentFinal + 100);//base amount exclude tax
// get gst with discount
            if (taxTypeS.equalsIgnoreCase("WithTax")) {
                if (discountAmount.getText().toString().isEmpty()) {
                    // discount is not there
                    gstAmountMain = sumSubTotal - amountExclTax;
                } else {
                    //resultant gstamt
                    gstAmountMain = (amountExclTax - discountAmountAll) * gstPercentFinal / 100;
                }
            } else {
                gstAmountMain = (sumSubTotal - discountAmountAll) * gstPercentFinal / 100;
            }

            tvTaxAmountItem.setText(String.format("%.2f", gstAmountMain));
            Log.e("GstTaxAmount ", String.valueOf(gstAmountMain));

        return gstAmountMain;
    }



    /**
     * WithTax shows the tax-exclusive base and WithoutTax shows quantity times rate. This
     * overwrites whatever the watchers wrote, and calculateTotalAmountItem reads it next.
     */
    private void calculateSubTotalAmount() {
        double amountExclTax;
        double subTotalAmountMain = 0;
        //subtotal
        double subTotalAmount = 0;

        Log.e("taxTypeS SubTotal ", taxTypeS);
        double sumSubTotal = sum1SubTotal();
        if (taxTypeS.equalsIgnoreCase("WithTax")) {
            if (tvSubTotalAmountItem.getText().toString() != null
                    && !tvSubTotalAmountItem.getText().toString().isEmpty()) {
                //amount including tax and discount
                subTotalAmount = Double.parseDouble(tvSubTotalAmountItem.getText().toString());

            }
            amountExclTax = sumSubTotal * 100 / (gstPercentFinal + 100);//base amount exclude tax
            subTotalAmountMain = amountExclTax;

        }

         else {
            int quantToInt = (quantity.getText().toString() != null && !quantity.getText().toString().isEmpty())
                    ? (Integer.parseInt(quantity.getText().toString())) : 0;
            double rateInt = (ratePrice.getText().toString() != null && !ratePrice.getText().toString().isEmpty())
                    ? (Double.parseDouble(ratePrice.getText().toString())) : 0;
            subTotalAmountMain = quantToInt*rateInt;
        }
        tvSubTotalAmountItem.setText(String.format("%.2f", subTotalAmountMain));
        Log.e("SubTotalAmountItem ", "" + subTotalAmountMain);

    }


    /**
     * Adds the three fields as the rounded two-decimal texts already written, subtotal − discount
     * + tax, so the total matches the figures on screen: 84.75 − 8.47 + 13.73 = 90.01. Empty
     * fields count as 0.
     */
    private void calculateTotalAmountItem() {
        double totalAmountMain = 0;
        double subTotalAmount = 0;
        double discountAmountAll = 0;
        double gstAmountMain = 0;
        if (tvSubTotalAmountItem.getText().toString() != null
                && !tvSubTotalAmountItem.getText().toString().isEmpty()) {
            subTotalAmount = Double.parseDouble(tvSubTotalAmountItem.getText().toString());
        }
        if (discountAmount.getText().toString() != null
                && !discountAmount.getText().toString().isEmpty()) {
            discountAmountAll = Double.parseDouble(discountAmount.getText().toString());
        }
        if (tvTaxAmountItem.getText().toString() != null
                && !tvTaxAmountItem.getText().toString().isEmpty()) {
            gstAmountMain = Double.parseDouble(tvTaxAmountItem.getText().toString());
        }

totalAmountMain = subTotalAmount - discountAmountAll + gstAmountMain;

        totalAmountItem.setText(String.format("%.2f", totalAmountMain));
        Log.e("totalAmountItem ", ""+totalAmountMain);
    }

    /**
     * Plain quantity times rate for the watchers. The int quantity widens to double, so 3 × 12.5 =
     * 37.5.
     */
    private double calculateSubTotalRateQty( int quantity, double rate) {

        double subTotalAmountQtyMain = 0;

        subTotalAmountQtyMain = quantity*rate;

        return subTotalAmountQtyMain;
    }

}
