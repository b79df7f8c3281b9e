/*
 * Lets a merchant create a store product, and optionally a new category, from a form. When the
 * view is created it reads the merchant id and signing key from "MyPref", choosing the keys by
 * role. It then fetches the category list and fills the category spinner, and sets up the stock
 * and product-type spinners. Spinner listeners and image-result handlers store their results in
 * shared fields such as order, stockStatus, productData, encodedImageProd and encodedImageCateg,
 * and the submit buttons read those fields when they send a signed request through AllApiCall. In
 * every response handler, status 200 means success and 103 or 401 shows a session-timeout dialog
 * that logs the user out.
 */
package wellefen.com.merchant.Store;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.AddCategoryRequest;
import wellefen.com.merchant.Models.AddCategoryResponse;
import wellefen.com.merchant.Models.AddProductDataReq;
import wellefen.com.merchant.Models.AddProductResponse;
import wellefen.com.merchant.Models.Category;
import wellefen.com.merchant.Models.CategoryRequest;
import wellefen.com.merchant.Models.CategoryResponse;
import wellefen.com.merchant.Models.UploadImageRequest;
import wellefen.com.merchant.Models.UploadImageResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnItemSelectedListener only through empty methods; each spinner gets its own
 * anonymous listener.
 */
public class AddProductFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    /**
     * One non-cancelable dialog shared by every request; each response path dismisses it, and a
     * request started while another runs just shows it again.
     */
    ProgressDialog progressDialog;
    TextView btnSelect;
    EditText productName, productId, et_sale;
    ImageView addImageCateg;

    EditText desTextCateg, nameTextCateg;
    Spinner categorySpinner;
    TextInputEditText shortText;


    EditText regularPrice;
    Button submit;

    /**
     * Name of the SharedPreferences file that holds roleName, username and the id and key pairs
     * read in onCreateView.
     */
    public static final String mypreference = "MyPref";
    private SharedPreferences sharedpreferences;
    /**
     * mid and password (a field declared below) are filled in onCreateView and used to sign every
     * request, so they must be set before getCategory or either submit runs.
     */
    private String username, roleName, mid;
    String categoryName;
    String categoryDesc;
    String categoryId;

    /**
     * Id of the category chosen in the spinner, sent as the product's category; null until a
     * category is selected.
     */
    String order;
    /**
     * Category ids kept in the same order as the names shown in the spinner, so a spinner position
     * maps directly to an id.
     */
    ArrayList<String> orderid;

    TextInputEditText LongText;
    Spinner stock;
    Spinner programData;
    LinearLayout uploadPhoto;
    LinearLayout uploadImageCateg;
    /**
     * These are evaluated when the fragment is constructed, so the application context must
     * already be available then; productDatas holds a single label and stockName comes from a
     * string-array resource.
     */
    String[] productDatas = {GetePayApplication.getAppContext().getString(R.string.simple_product)}, stockName = GetePayApplication.getAppContext().getResources().getStringArray(R.array.stockName);
    /**
     * API codes sent with the product: productData defaults to "simple" and stockStatus stays null
     * until the stock spinner reports a selection.
     */
    String productData = "simple", stockStatus;
    String Programs, stocks;
    /**
     * Tracks whether the add-category form is open, so the add icon can toggle its visibility.
     */
    private boolean isClicked = false;
    private String userChoosenTask;
    private ImageView ivImage, ivAddCategory;
    /**
     * Base64 images and their file names, written in onActivityResult and read when the product or
     * category is submitted; a new pick overwrites the previous one.
     */
    String imageName, encodedImageProd, encodedImageCateg, imageNameCateg;
    /**
     * Request code for the permission prompt; onRequestPermissionsResult reacts only to this code.
     */
    public static final int REQUEST_CODE = 2021;
    private File file, fileCateg;
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    private Button shortDesc;
    TextView shortDescrption;

    // for signature
    String hashtext, signature, password, finalHashtext;

    /**
     * Inline add-category form, hidden when the view is created and shown or hidden by the add
     * icon.
     */
    LinearLayout addCategoryLL;
    Button submitBtnCateg;

    /**
     * Inflates the form, binds views, loads credentials, starts the category fetch and wires every
     * click and spinner handler; the order matters because getCategory signs with mid and
     * password.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_product_new, container, false);
        Log.e("File Running ==>", "" + getClass());
        // Built before getCategory is called, because that method shows this dialog immediately.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        btnSelect = (TextView) view.findViewById(R.id.btnSelectPhoto);
        ivImage = (ImageView) view.findViewById(R.id.viewImage);
        ivAddCategory = view.findViewById(R.id.add_category);
        addCategoryLL = view.findViewById(R.id.LL2_addCategory);
        categorySpinner = (Spinner) view.findViewById(R.id.spinner_order_id);
        stock = view.findViewById(R.id.spinner_stock_id);
        programData = view.findViewById(R.id.spinner_product_id);
        productName = (EditText) view.findViewById(R.id.productName);
        uploadPhoto = view.findViewById(R.id.uploadPhoto);
        productId = view.findViewById(R.id.productid);
        et_sale = view.findViewById(R.id.et_sale);

        // for category
        nameTextCateg = view.findViewById(R.id.add_title);
        desTextCateg = view.findViewById(R.id.add_desc);
        uploadImageCateg = view.findViewById(R.id.uploadImage);
        addImageCateg = view.findViewById(R.id.addimage);
        submitBtnCateg = view.findViewById(R.id.submitCateg);

        // Both image areas open the same camera-or-gallery chooser layout, but they use different
        // request codes so the result is routed to the product or to the category fields.
        uploadPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImageProduct();
            }
        });


        uploadImageCateg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImageCateg();
            }
        });
        submitBtnCateg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name and description are stored in fields, because submitCategory reads
                // categoryName and categoryDesc from there rather than from parameters.
                categoryName = nameTextCateg.getText().toString();
                categoryDesc = desTextCateg.getText().toString();
                // The category is sent only when the name, description and image checks pass.
                if (validateCategory()) {
                    submitCategory(mid, password);
                }

            }
        });
        shortText = view.findViewById(R.id.shotrttext);
        LongText = view.findViewById(R.id.long_text);
        regularPrice = view.findViewById(R.id.et_search);
        submit = view.findViewById(R.id.submit);

        // Merchant users sign with "signatureKey" and "merchantId", while every other role uses
        // "password" and "mid"; a missing id becomes "".
        sharedpreferences = getActivity().getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            // The fallback value is the current password field, which is null until it is first
            // assigned.
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");
        }
        username = sharedpreferences.getString("username", "");
        // Started asynchronously; the category spinner stays empty until the response arrives and
        // getCategoryListSpinner attaches an adapter.
        getCategory();

        // This adapter is replaced by the identical one that getProgramData installs two lines
        // later.
        ArrayAdapter<String> aa = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, productDatas);
        //Setting the ArrayAdapter data on the Spinner
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        programData.setAdapter(aa);
        // Each of these installs its spinner's listener before its adapter, so the first selection
        // the spinner reports already sets stockStatus or productData.
        getStock();
        getProgramData();

        // for add product
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every value is read at tap time, so the request always reflects the form's
                // current text and the most recent spinner and image results.
                String productNameData = productName.getText().toString();
                String longDesc = LongText.getText().toString();
                String shortDesc = shortText.getText().toString();
                // The category comes from the spinner listener's field rather than from a view, so
                // it is null if no category was ever selected.
                String categoryData = order;
                String regularPriceData = regularPrice.getText().toString();
                String salePrice = et_sale.getText().toString();
                String productIdData = productId.getText().toString();
                if (productIdData.equalsIgnoreCase("")) {
                    productIdData = "";
                }
                // encodedImageProd and imageName come from onActivityResult; validate checks only
                // that the image view shows something.
                if (validate()) {
                    addProductData(mid, productIdData, productNameData, longDesc, shortDesc, categoryData, regularPriceData, encodedImageProd, imageName, salePrice);
                }
            }
        });
        // The category form starts hidden, which matches isClicked starting as false.
        addCategoryLL.setVisibility(View.GONE);
        // Each tap flips the form's visibility and isClicked together, so they stay in step: the
        // first tap shows the form and the second hides it.
        ivAddCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClicked) {
                    addCategoryLL.setVisibility(View.GONE);
                    isClicked = false;
                } else {
                    addCategoryLL.setVisibility(View.VISIBLE);
                    isClicked = true;
                }
            }
        });

        return view;
    }

    // for product image
    private void selectImageProduct() {

        // Shows a cancelable chooser with a camera option and a gallery option; it is dismissed
        // only after a permission check succeeds and the matching intent has been launched.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_capture_image_layout, null);
        builder.setCancelable(true);
        builder.setView(dialogView);
        LinearLayout LL_Camera = dialogView.findViewById(R.id.LL_Camera);
        LinearLayout LL_Files = dialogView.findViewById(R.id.LL_FilesGallery);
        final AlertDialog alertDialogPicture = builder.create();
        alertDialogPicture.show();

        LL_Camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //check and request permissions
                if (checkAndRequestPermissions(getActivity())) {
                    // If permissions are still missing, the check prompts for them and returns
                    // false, so the dialog stays open and nothing is launched.
                    takeCamPicProduct();
                    alertDialogPicture.dismiss();
                }
            }
        });


        LL_Files.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //check and request permissions
                if (checkAndRequestPermissions(getActivity())) {
                    takeGalleryPicProduct();
                    alertDialogPicture.dismiss();

                }
            }
        });
    }


    /**
     * Opens the system image picker under request code 1001; the chosen image's URI arrives in
     * onActivityResult.
     */
    private void takeGalleryPicProduct() {

        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // Any exception is shown as a toast with its text and logged; no result will arrive in
            // that case.
            startActivityForResult(intent, 1001);
        } catch (Exception e) {
            Toast.makeText(getActivity(), e + " @ takePicFromCam", Toast.LENGTH_SHORT).show();
            Log.e("Tag takePicFromCam", e.getMessage());
        }
    }


    /**
     * Launches the camera under request code 1002, without an output file, so the result carries
     * only a small bitmap in the "data" extra.
     */
    private void takeCamPicProduct() {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // If no app can handle image capture, nothing happens and no message is shown.
            if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivityForResult(takePictureIntent, 1002);
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), e + " @ takePicFromCam", Toast.LENGTH_SHORT).show();
            Log.e("Tag takePicFromCam", e.getMessage());
        }
    }


    // for category image
    private void selectImageCateg() {

        // Same chooser as for products, but its options launch request codes 2001 and 2002, whose
        // results fill the category image fields.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_capture_image_layout, null);
        builder.setCancelable(true);
        builder.setView(dialogView);
        LinearLayout LL_Camera = dialogView.findViewById(R.id.LL_Camera);
        LinearLayout LL_Files = dialogView.findViewById(R.id.LL_FilesGallery);
        final AlertDialog alertDialogPicture = builder.create();
        alertDialogPicture.show();

        LL_Camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //check and request permissions
                if (checkAndRequestPermissions(getActivity())) {
                    takePicFromCamCateg();
                    alertDialogPicture.dismiss();
                }
            }
        });


        LL_Files.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //check and request permissions
                if (checkAndRequestPermissions(getActivity())) {
                    takePicFromFilesGalleryCateg();
                    alertDialogPicture.dismiss();

                }
            }
        });
    }


    /**
     * Gallery pick for the category image; onActivityResult handles it under 2001.
     */
    private void takePicFromFilesGalleryCateg() {

        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 2001);
        } catch (Exception e) {
            Toast.makeText(getActivity(), e + " @ takePicFromCam", Toast.LENGTH_SHORT).show();
            Log.e("Tag takePicFromCam", e.getMessage());
        }
    }


    /**
     * Camera capture for the category image; the thumbnail bitmap returns under 2002.
     */
    private void takePicFromCamCateg() {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivityForResult(takePictureIntent, 2002);
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), e + " @ takePicFromCam", Toast.LENGTH_SHORT).show();
            Log.e("Tag takePicFromCam", e.getMessage());
        }
    }


    /**
     * Returns true only when camera, and below Android 13 (which never grants them) read-storage
     * and write-storage, are all granted. Otherwise it asks for the missing ones under REQUEST_CODE
     * and returns false, so the caller must not start the picker yet. The user has to tap again,
     * or rely on onRequestPermissionsResult.
     */
    public static boolean checkAndRequestPermissions(final Activity context) {
        // All three checks are made up front, but the two storage results count only below API 33,
        // according to the conditions below.
        int WExtstorePermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int RExtstorePermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        int cameraPermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA);

        List<String> listPermissionsNeeded = new ArrayList<>();

        // Example: on API 34 with the camera granted and storage not granted, the list stays empty
        // and the method returns true.
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (WExtstorePermission != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (RExtstorePermission != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // The prompt is asynchronous; its outcome goes to the activity's or fragment's permission
        // callback, not back to this method.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(context, listPermissionsNeeded.toArray
                    (new String[listPermissionsNeeded.size()]), REQUEST_CODE);
            return false;
        }

        return true;
    }


    /**
     * Once the prompt finishes, any missing camera or storage grant produces a toast; otherwise
     * the product chooser is reopened.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for REQUEST_CODE are handled; other request codes are ignored here.
        if (requestCode == REQUEST_CODE) {
            // The checks run in order and stop at the first one that fails, so if both camera and
            // storage are missing, only the camera message appears.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), "It Requires Access to Camara.", Toast.LENGTH_SHORT).show();
            } else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                Toast.makeText(getContext(), "It Requires Access to Your Storage.", Toast.LENGTH_SHORT).show();
            } else {

                // The product chooser opens here even when the prompt was started from the
                // category chooser.
                selectImageProduct();

            }
        }
    }

    // Product images: 1001 gallery, 1002 camera; category images: 2001 gallery, 2002 camera
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each case runs only for RESULT_OK and wraps its work in try/catch, so a cancelled or
        // failed pick leaves the previous image fields unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // Gallery product image: the preview is loaded by Glide, and the upload copy is
            // re-encoded from the decoded bitmap.
            case 1001:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        // Any null along this path, such as missing data, throws inside the try
                        // and is only printed.
                        Uri sourseurl = data.getData();
                        // A File is built only to take the last path segment as a name; no file is
                        // read through it.
                        File file = new File(sourseurl.getPath());
                        // Example: if the clock reads 123 and the last segment is photo.jpg,
                        // imageName becomes "123photo.jpg", and addProductData later sends
                        // "123photo.jpg.png".
                        imageName = System.currentTimeMillis() + file.getName();
                        Glide.with(getActivity()).load(sourseurl).into(ivImage);
                        // The full-size bitmap is read through the content resolver, compressed to
                        // JPEG at quality 100 and Base64-encoded with line breaks (DEFAULT flags).
                        Bitmap bmp = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(),
                                sourseurl);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] imageByte = baos.toByteArray();
                        encodedImageProd = Base64.encodeToString(imageByte, Base64.DEFAULT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Camera product image: the thumbnail is saved to the MediaStore so it has a URI, then
            // read back from there for the preview and the upload.
            case 1002:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        // Without an output file, the camera returns its image as a small bitmap
                        // under the "data" extra.
                        Bitmap photo = (Bitmap) data.getExtras().get("data");
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                        // insertImage returns the new entry's URI string; the title is "IMG_" plus
                        // the current date text.
                        Uri tempUri = Uri.parse(MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), photo, "IMG_" + Calendar.getInstance().getTime(), null));
                        File file = new File(tempUri.getPath());
                        imageName = System.currentTimeMillis() + file.getName();
                        Glide.with(getActivity()).load(tempUri).into(ivImage);
                        Bitmap bmp = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(),
                                tempUri);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // The camera path compresses at quality 40, while the gallery path uses
                        // 100, so camera uploads are smaller.
                        bmp.compress(Bitmap.CompressFormat.JPEG, 40, baos);
                        byte[] imageByte = baos.toByteArray();
                        encodedImageProd = Base64.encodeToString(imageByte, Base64.DEFAULT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Gallery category image: it is encoded through ImageUtil rather than inline, and no
            // timestamp is added to its name.
            case 2001:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        Uri sourseurl = data.getData();
                        try {
                            Bitmap bmp = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(),
                                    sourseurl);
                            // The preview is built by decoding the encoded string again, so what
                            // the user sees is the same data that will be uploaded.
                            encodedImageCateg = ImageUtil.encodeImage64(bmp);
                            Bitmap decodedByte = ImageUtil.decodeImage64(encodedImageCateg);
                            addImageCateg.setImageBitmap(decodedByte);
                            // Only the last path segment becomes imageNameCateg; submitCategory
                            // appends ".png" to it.
                            fileCateg = new File(sourseurl.getPath());
                            imageNameCateg = fileCateg.getName();
                            Log.e("encoded Img ", encodedImageCateg);
                        } catch (Exception e1) {
                            Log.e("Category exception ", " Gallery Image upload:  " + e1.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Camera category image: the thumbnail is encoded before it is saved to the
            // MediaStore, so the encoded image is set even if the insert later throws.
            case 2002:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        try {
                            Bitmap photo = (Bitmap) data.getExtras().get("data");
                            encodedImageCateg = ImageUtil.encodeImage64(photo);
                            Bitmap decodedByte = ImageUtil.decodeImage64(encodedImageCateg);
                            addImageCateg.setImageBitmap(decodedByte);
                            // The MediaStore insert serves only to obtain a name for
                            // imageNameCateg.
                            Uri tempUri = Uri.parse(MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), photo, "IMG_" + Calendar.getInstance().getTime(), null));
                            fileCateg = new File(tempUri.getPath());
                            imageNameCateg = fileCateg.getName();
                        } catch (Exception e1) {
                            Log.e("Category C Image upload", e1.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Maps the product-type label to the API value: "Simple Product", matched ignoring case,
     * becomes "simple", and any other label is sent as it reads.
     */
    public void getProgramData() {
        programData.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String data = parent.getItemAtPosition(position).toString();
                // This compares against a fixed English text, so a translated label for the single
                // entry would be sent as the label itself instead of "simple".
                if (data.equalsIgnoreCase("Simple Product")) {
                    productData = "simple";
                } else {
                    productData = data;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //Creating the ArrayAdapter instance having the product data list
        ArrayAdapter<String> aa = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, productDatas);
        //Setting the ArrayAdapter data on the Spinner
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Setting the adapter selects position 0, which fires the listener above and sets
        // productData.
        programData.setAdapter(aa);
    }

    /**
     * These class-level callbacks are empty; the fragment is never registered as a spinner
     * listener here.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }


    /**
     * Converts the stock label into the status code the product request sends.
     */
    public void getStock() {
        stock.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String data = parent.getItemAtPosition(position).toString();
                // Labels are matched ignoring case: "Out of Stock" becomes "outofstock", "On
                // backorder" becomes "onbackorder", and any other label, including an unexpected
                // one, becomes "instock".
                if (data.equalsIgnoreCase("Out of Stock")) {
                    stockStatus = "outofstock";
                } else if (data.equalsIgnoreCase("On backorder")) {
                    stockStatus = "onbackorder";
                } else {
                    stockStatus = "instock";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //Creating the ArrayAdapter instance having the stock list
        ArrayAdapter<String> aa = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, stockName);
        //Setting the ArrayAdapter data on the Spinner
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stock.setAdapter(aa);
    }


    private void getCategory() {
        // The dialog is shown before the call and dismissed on every response path and on failure.
        progressDialog.show();
        // Generate request signature
        String signatureString[] = {mid};
        // The only signed field is the merchant id, signed with the key chosen in onCreateView.
        String signature1 = Common.signatureGeneration(password, signatureString);
        final CategoryRequest categoryRequest = new CategoryRequest();
        categoryRequest.setMid(mid);
        categoryRequest.setSignature(signature1);
        // The callback runs on the main thread after the fragment may have left its activity,
        // hence the null check below.
        Call<CategoryResponse> categoryResponseCall = AllApiCall.getCategoryProducts(getActivity(), categoryRequest);
        categoryResponseCall.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                // If the fragment has been detached, the dialog is dismissed and nothing is
                // touched that needs the activity.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }

                final CategoryResponse registerResponse = response.body();

                // A null body, as with an HTTP error that has no parsed body, falls through to the
                // generic error toast.
                if (registerResponse != null) {
                    int statusCode = response.body().getStatus();
                    String codeMsg = response.body().getMessage();

                    // The dialog is dismissed here, before the status is checked, so the calls
                    // that follow only repeat it.
                    progressDialog.dismiss();

                    if (statusCode == 200) {
                        // A 200 response with no category list shows the server message and leaves
                        // the spinner as it was.
                        if (registerResponse.getParentCategoryList() != null) {
                            // A fresh list is built on each load, so a refresh after adding a
                            // category replaces the old ids.
                            orderid = new ArrayList<>();
                            // for set in spinner
                            ArrayList<String> categoryNames = new ArrayList<>();
                            List<Category> list_category = registerResponse.getParentCategoryList();
                            for (Category category : list_category) {
                                categoryNames.add(category.getCatgeoryName());
                                orderid.add(String.valueOf(category.getId()));
                            }
                            // Names and ids are added together in one loop, so index i in both
                            // lists refers to the same category.
                            getCategoryListSpinner(categoryNames, orderid);
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(getActivity(), codeMsg, Toast.LENGTH_SHORT).show();
                        }
                    } else if (response.body().getStatus() == 103 || response.body().getStatus() == 401) {
                        // Both session codes lead to the same path: a non-cancelable dialog whose
                        // Ok button calls Common.logout.
                        progressDialog.dismiss();
                        {
                            //redirect to login
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
                            builder1.setMessage(R.string.session_timeout_please_login_again);
                            builder1.setPositiveButton(
                                    "Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Logout uses the application context, so it does not
                                            // depend on this fragment still being attached.
                                            Common.logout(GetePayApplication.getAppContext());
                                        }
                                    });

                            builder1.setCancelable(false);
                            AlertDialog alert11 = builder1.create();
                            alert11.show();
                        }
                    } else {
                        Toast.makeText(getActivity(), codeMsg, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                // Network or conversion failure; the toast uses the application context because
                // the fragment may already be detached.
                progressDialog.dismiss();
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Attaches the category names to the spinner and keeps orderids so a selection can be turned
     * into an id.
     */
    public void getCategoryListSpinner(final ArrayList<String> categoryNames, final ArrayList<String> orderids) {
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String data = parent.getItemAtPosition(position).toString();

                // The position indexes orderids directly, which relies on the two lists having the
                // same order and length.
                order = orderids.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //Creating the ArrayAdapter instance having the category list
        ArrayAdapter<String> aa1 = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, categoryNames);
        //Setting the ArrayAdapter data on the Spinner
        aa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Setting a non-empty adapter selects the first category, so order gets a value even if
        // the user never touches the spinner.
        categorySpinner.setAdapter(aa1);
    }


    /**
     * Builds and sends the product request; the product fields come as parameters, while
     * productData, stockStatus and the key come from fields.
     */
    private void addProductData(String mid, String productId, String productName, String productDes, final String shortDesc, final String categoryData, final String regularPriceData, final String encodedImage, final String imageName, final String productSalePrice) {

        progressDialog.show();
        // Log.e needs a non-null message, so this line runs only once stockStatus has been set by
        // the stock spinner.
        Log.e("Stock Status=>", stockStatus);
        // Generate request signature
        String[] signatureString = new String[4];
        // The signed fields are the merchant id, product id, regular price and sale price, passed
        // in that order; name, descriptions, category and image go unsigned.
        signatureString[0] = mid;
        signatureString[1] = productId;
        signatureString[2] = regularPriceData;
        signatureString[3] = productSalePrice;


        // Uses the password field, which holds the key read from preferences for the current role.
        String signature = Common.signatureGeneration(password, signatureString);

        AddProductDataReq addProductDataReq = new AddProductDataReq();
        addProductDataReq.setMid(mid);
        addProductDataReq.setProductName(productName);
        addProductDataReq.setDescription(productDes);
        addProductDataReq.setShortDesc(shortDesc);
        addProductDataReq.setCategoryId(categoryData);
        addProductDataReq.setSalePrice(productSalePrice);
        // productData is "simple" unless the type spinner reported another label.
        addProductDataReq.setProductData(productData);
        addProductDataReq.setRegularPrice(regularPriceData);
        addProductDataReq.setStockStatus(stockStatus);
        addProductDataReq.setProductId(productId);
        addProductDataReq.setProductFileImage(encodedImage);
        // ".png" is always appended, even though both product paths encode the image as JPEG; with
        // a null name this becomes "null.png".
        addProductDataReq.setOrginalFileName(imageName + ".png");
        addProductDataReq.setSignature(signature);

        Call<AddProductResponse> addProductResponseCall = AllApiCall.addProductData(getActivity(), addProductDataReq);
        addProductResponseCall.enqueue(new Callback<AddProductResponse>() {
            @Override
            public void onResponse(Call<AddProductResponse> call, Response<AddProductResponse> response) {
                // If the fragment is detached, navigation and toasts are skipped and only the
                // dialog is closed.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }

                final AddProductResponse addProductResponse = response.body();

                if (addProductResponse != null) {

                    progressDialog.dismiss();
                    int statusCode = response.body().getStatus();
                    String codeMsg = response.body().getMessage();

                    // Only status 200 navigates away; any other status leaves the form filled in
                    // so it can be sent again.
                    if (statusCode == 200) {
                        progressDialog.dismiss();
                        // On success the screen leaves for the product list.
                        Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_AllProductsListFragment);
                        Toast.makeText(getActivity(), codeMsg, Toast.LENGTH_SHORT).show();
                    } else if (response.body().getStatus() == 103 || response.body().getStatus() == 401) {
                        progressDialog.dismiss();
                        {
                            //redirect to login
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
                            builder1.setMessage(R.string.session_timeout_please_login_again);
                            builder1.setPositiveButton(
                                    "Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Common.logout(GetePayApplication.getAppContext());
                                        }
                                    });

                            builder1.setCancelable(false);
                            AlertDialog alert11 = builder1.create();
                            alert11.show();
                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), codeMsg, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            // Failure keeps the user on the form with a connection-error toast; the cause and
            // stack trace are read but not used.
            @Override
            public void onFailure(Call<AddProductResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("result negative");
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                Throwable cause = t.getCause();
                StackTraceElement[] stackTraceElement = t.getStackTrace();
            }
        });

    }


    // validation for add product
    private boolean validate() {
        // Fields are checked in order and the first empty one stops the check; text is trimmed, so
        // whitespace alone counts as empty.
        if (productName.getText().toString().trim().equals("")) {
            productName.setError("Please fill product name");
            productName.requestFocus();
            return false;
        } else if (shortText.getText().toString().trim().equals("")) {
            shortText.setError("Please fill short description");
            shortText.requestFocus();
            return false;
        } else if (LongText.getText().toString().trim().equals("")) {
            LongText.setError("Please add some details");
            return false;
        } else if (ivImage.getDrawable() == null) {
            // A product image counts as present once ivImage has any drawable; the encoded string
            // itself is not checked.
            Toast.makeText(getContext(), "Please add product image", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Both prices, the product id and the category are not checked here, so they may be empty
        // or null when the request is sent.
        return true;
    }




    // for category
    private void submitCategory(String mid, String password) {

        // Uses the shared dialog, so it can overlap a category fetch still in progress.
        progressDialog.show();

        // Generate request signature
        String signatureSpring[] = {mid, categoryName};
        // The signature covers the merchant id and category name in that order; the description
        // and image go unsigned.
        String signature = Common.signatureGeneration(password, signatureSpring);


        final AddCategoryRequest addCategoryRequest = new AddCategoryRequest();
        addCategoryRequest.setMid(mid);
        addCategoryRequest.setCategoryName(categoryName);
        addCategoryRequest.setDescriptionName(categoryDesc);
        // The id "0" and the empty slug are sent with every new category from this form.
        addCategoryRequest.setId("0");
        // With no image picked this sends "null.png", but validateCategory checks that the preview
        // has a drawable first.
        addCategoryRequest.setOrginalFileName(imageNameCateg + ".png");
        addCategoryRequest.setProductFileImage(encodedImageCateg);
        addCategoryRequest.setSlug("");
        addCategoryRequest.setSignature(signature);

        // The form fields are not cleared after a successful send, so the same values stay on
        // screen.
        Call<AddCategoryResponse> addCategoryResponseCall = AllApiCall.addProductCategory(getActivity(), addCategoryRequest);
        addCategoryResponseCall.enqueue(new Callback<AddCategoryResponse>() {
            @Override
            public void onResponse(Call<AddCategoryResponse> call, Response<AddCategoryResponse> response) {
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }

                final AddCategoryResponse addCategoryResponse = response.body();
                if (addCategoryResponse != null) {

                    progressDialog.dismiss();

                    int statusCode = response.body().getStatus();
                    String codeMsg = response.body().getMessage();

                    if (statusCode == 200) {
                        // On success the category list is fetched again, which rebuilds the
                        // spinner's names and ids with the new category included.
                        getCategory();
                        Toast.makeText(getActivity(), codeMsg, Toast.LENGTH_SHORT).show();
                        // The form is hidden here without resetting isClicked, so the next tap on
                        // the add icon runs the hide branch.
                        addCategoryLL.setVisibility(View.GONE);
                    } else if (response.body().getStatus() == 103 || response.body().getStatus() == 401) {
                        progressDialog.dismiss();
                        {
                            //redirect to login
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
                            builder1.setMessage(R.string.session_timeout_please_login_again);
                            builder1.setPositiveButton(
                                    "Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Common.logout(GetePayApplication.getAppContext());
                                        }
                                    });

                            builder1.setCancelable(false);
                            AlertDialog alert11 = builder1.create();
                            alert11.show();
                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), codeMsg, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddCategoryResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("result negative");
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                Throwable cause = t.getCause();
                StackTraceElement[] stackTraceElement = t.getStackTrace();
            }
        });
    }

    /**
     * Checks the name, then the description, then the image, and stops at the first failure;
     * unlike validate it does not trim, so "  " passes.
     */
    boolean validateCategory() {

        if (nameTextCateg.getText().toString().equals("")) {
            nameTextCateg.setError("Enter category name please");
            nameTextCateg.requestFocus();
            return false;
        }
        if (desTextCateg.getText().toString().equals("")) {
            desTextCateg.setError("Enter description please");
            desTextCateg.requestFocus();
            return false;
        }
        // Passes once the category preview has any drawable, which onActivityResult sets for 2001
        // and 2002.
        if (addImageCateg.getDrawable() == null) {
            Toast.makeText(getActivity(), "please upload image", Toast.LENGTH_SHORT).show();
            uploadImageCateg.requestFocus();
            return false;
        }
        return true;

    }

    /**
     * Sends a single image to the upload endpoint, signing only Common.MID with Common.PASSWORD
     * rather than with the mid and key read from preferences.
     */
    private void uploadImage(String encodedImage) {
        String midd = Common.MID;
        String key = Common.PASSWORD;
        String signatureSprings[] = {midd};
        String signature = Common.signatureGeneration(key, signatureSprings);


        UploadImageRequest uploadImageRequest = new UploadImageRequest();
        uploadImageRequest.setMid(Common.MID);
        uploadImageRequest.setProductFileImage(encodedImage);
        // The file name comes from the category image fields, with ".png" appended.
        uploadImageRequest.setOrginalFileName(imageNameCateg + ".png");
        uploadImageRequest.setSignature(signature);

        Call<UploadImageResponse> uploadImageResponseCall = AllApiCall.uploadImage(getActivity(), uploadImageRequest);
        uploadImageResponseCall.enqueue(new Callback<UploadImageResponse>() {
            @Override
            public void onResponse(Call<UploadImageResponse> call, Response<UploadImageResponse> response) {
                // There is no check for a detached fragment here; every toast uses the application
                // context.
                UploadImageResponse uploadImageResponse = response.body();

                if (uploadImageResponse != null) {
                    // This dismisses the shared dialog even though this method never shows it.
                    progressDialog.dismiss();

                    int statusCode = response.body().getStatus();
                    String codeMsg = response.body().getMessage();

                    if (statusCode == 200) {
                        Toast.makeText(GetePayApplication.getAppContext(), "Added successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(GetePayApplication.getAppContext(), "no data add", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    progressDialog.dismiss();
                    Toast.makeText(GetePayApplication.getAppContext(), "resopnse is null", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UploadImageResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("result negative");
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                Throwable cause = t.getCause();
                StackTraceElement[] stackTraceElement = t.getStackTrace();
            }
        });
    }


}
