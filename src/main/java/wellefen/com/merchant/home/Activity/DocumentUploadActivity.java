/*
 * Lets a merchant attach four identity and bank documents, uploading each one as soon as it is
 * chosen, and then submit bank details. A tap on an image slot records the slot in pos and opens a
 * chooser. The camera path writes a JPEG to a file on external storage, and the file path reads
 * any content Uri; onActivityResult turns either one into Base64 and calls uploadDocuments. The
 * server reply is matched to its slot through the which field, and a success ticks that slot's
 * checkbox and sets its uploaded flag. The bank button submits through addBank only once all four
 * flags are set and validateForbank passes, and the app then moves to MerchantMainActivity.
 */
package wellefen.com.merchant.home.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import wellefen.com.merchant.Models.verifyDocs.VerifyDocumentsRequest;
import wellefen.com.merchant.Models.verifyDocs.VerifyDocumentsResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AesEncryption;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.SharePrefrancClass;
import wellefen.com.merchant.home.MerchantMainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the click listener for the bank button and all four image slots, so a single
 * onClick routes every tap by view id.
 */
public class DocumentUploadActivity extends AppCompatActivity implements View.OnClickListener {

    EditText panEditText, aadharEditText, businessProofEditText, document4EditText;
    ImageView docsUploadView1, docsUploadView2, docsUploadView3, docsUploadView4;
    TextView doc1ImageName, doc2ImageName, doc3ImageName, doc4ImageName;
    private TextView uploaddocsdes;
    EditText bankNameEditText, branchNameEditText, accountNameEditText, accountNumberEditText, ifscCodeEditText;
    Button addBankBtn;
    /**
     * Bitmaps decoded from camera captures, keyed by slot 1 to 4; each new capture replaces that
     * slot's entry.
     */
    HashMap<Integer, Bitmap> dataList;
    /**
     * Content Uris returned by the file chooser, keyed by the same slot numbers as dataList.
     */
    HashMap<Integer, Uri> newDataList;
    /**
     * File names for each slot, keyed by slot number and filled by both the camera and file paths.
     */
    HashMap<Integer, String> dataList1;
    /**
     * Request codes for startActivityForResult and requestPermissions; they must stay distinct
     * because onActivityResult and onRequestPermissionsResult branch on them alone.
     */
    private static final int GALLERY_REQUEST_CODE = 12;
    private static final int CAMERA_REQUEST_CODE = 13;
    private static final int CAMERA_PERMISSION_CODE = 3;
    private static final int GALLERY_PERMISSION_CODE = 2;
    private static final int PICKFILE_RESULT_CODE = 180;
    ProgressDialog progressDialog;
    String mid, bankName, branchName, accountNumber, accountName, ifscCode, documentIdNumber, panHolderName, aadharHolderName, businessHolderName;
    /**
     * midofuser holds the decrypted merchant id sent with every request. mImagePath and mImageName
     * together name the file the camera writes and onActivityResult reads back, so they must not
     * change while a capture is in progress.
     */
    String midofuser, mImagePath, mImageName;
    /**
     * Slot 1 to 4 of the last tapped image view; set in onClick before the chooser opens and read
     * when the result comes back.
     */
    int pos;
    CheckBox panStatus, aadharStatus, businessStatus, document4Status;
    /**
     * The four document flags are set only by status-200 replies in uploadDocuments, and
     * validateForbank requires all of them.
     */
    boolean panUploaded, aadharUploaded, businessUploaded, document4Uploaded, uploadDocs, addBank;
    /**
     * A PAN must be five uppercase letters, four digits and one uppercase letter, for example
     * ABCDE1234F; matches requires the whole text to fit.
     */
    String panregex = "[A-Z]{5}[0-9]{4}[A-Z]{1}";
    String aadharregex = "^[2-9]{1}[0-9]{3}[0-9]{4}[0-9]{4}$";
    /**
     * Zero-based slot index (pos minus one), stored just before each upload and read in the
     * response callback to choose which checkbox to tick.
     */
    int which;
    int cnt = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_upload);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Log.e("File Running ==>", "" + getClass());

        // The merchant id is stored encrypted in preferences; if decryption throws, the exception
        // is swallowed and midofuser stays null.
        try {
            midofuser = AesEncryption.decrypt(SharePrefrancClass.getInstance(DocumentUploadActivity.this).getPref("mid"));
        } catch (Exception e) {

        }

        // The maps must exist before any activity result arrives, since both result branches write
        // to them.
        dataList = new HashMap<>();
        dataList1 = new HashMap<>();
        newDataList = new HashMap<>();

        panEditText = findViewById(R.id.pancardedittext);
        aadharEditText = findViewById(R.id.aadharedittext);
        businessProofEditText = findViewById(R.id.businessproofedittext);
        document4EditText = findViewById(R.id.document4edittext);
        uploaddocsdes = findViewById(R.id.uploaddocsdes);

        docsUploadView1 = findViewById(R.id.document1imageupload);
        docsUploadView2 = findViewById(R.id.document2imageupload);
        docsUploadView3 = findViewById(R.id.document3imageupload);
        docsUploadView4 = findViewById(R.id.document4imageupload);

        doc1ImageName = findViewById(R.id.doc1imagename);
        doc2ImageName = findViewById(R.id.doc2imagename);
        doc3ImageName = findViewById(R.id.doc3imagename);
        doc4ImageName = findViewById(R.id.doc4imagename);

        bankNameEditText = findViewById(R.id.banknameedittext);
        branchNameEditText = findViewById(R.id.branchnameedittext);
        accountNameEditText = findViewById(R.id.accountnameedittext);
        accountNumberEditText = findViewById(R.id.accountnumberedittext);
        ifscCodeEditText = findViewById(R.id.ifsccodeedittext);

        addBankBtn = findViewById(R.id.addbankbtn);

        panStatus = findViewById(R.id.panverify);
        aadharStatus = findViewById(R.id.aadharverify);
        businessStatus = findViewById(R.id.businessverify);
        document4Status = findViewById(R.id.document4verify);

        addBankBtn.setOnClickListener(this);
        docsUploadView1.setOnClickListener(this);
        docsUploadView2.setOnClickListener(this);
        docsUploadView3.setOnClickListener(this);
        docsUploadView4.setOnClickListener(this);
        // Not cancelable, so it closes only through the dismiss in each network callback.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The fields are trimmed into member strings and passed to addBank, while
            // validateForbank reads the views again on its own.
            case R.id.addbankbtn:
                bankName = bankNameEditText.getText().toString().trim();
                branchName = branchNameEditText.getText().toString().trim();
                accountName = accountNameEditText.getText().toString().trim();
                accountNumber = accountNumberEditText.getText().toString().trim();
                ifscCode = ifscCodeEditText.getText().toString().trim();
                if (validateForbank()) {
                    addBank(midofuser, "Bank Details", bankName, branchName, accountName, accountNumber, ifscCode);
                }
                break;
            case R.id.document1imageupload:
                // pos must be set before selectImage because the camera and file results read it
                // later to pick the slot. Slot 1 checks the PAN text first, since its upload sends
                // that text as the document id number.
                pos = 1;
                if (panValidate()) {
                    selectImage();
                }
                break;
            case R.id.document2imageupload:
                pos = 2;
                selectImage();
                break;
            case R.id.document3imageupload:
                pos = 3;
                selectImage();
                break;
            case R.id.document4imageupload:
                pos = 4;
                selectImage();
                break;
        }
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Read and write storage must both be granted; if either one is missing, the result is false
     * and callers request both.
     */
    private boolean hasExternalStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Builds a signed request from the Base64 document and the slot's fixed name and type, then
     * sends it asynchronously. The outcome is reported through toasts and, on status 200, through
     * the checkbox chosen by the which field.
     */
    private void uploadDocuments(String document, String mid, String docName, String fileName, String type, String documentIdNumber, String idHolderName) {
        progressDialog.show();
        // The signature covers the document name and then the merchant id, computed by
        // Common.signatureGeneration.
        String signature = Common.signatureGeneration("SIGNATURE_KEY_PLACEHOLDER",
                new String[]{docName, String.valueOf(mid)});
        VerifyDocumentsRequest verifyDocumentsRequest = new VerifyDocumentsRequest();
        verifyDocumentsRequest.setDocument(document);
        verifyDocumentsRequest.setMid(Long.valueOf(mid));
        verifyDocumentsRequest.setDocumentName(docName);
        verifyDocumentsRequest.setFileName(fileName);
        verifyDocumentsRequest.setType(type);
        verifyDocumentsRequest.setDocumentIdNumber(documentIdNumber);
        verifyDocumentsRequest.setIdHolderName(idHolderName);
        verifyDocumentsRequest.setSignature(signature);
        Call<VerifyDocumentsResponse> call = AllApiCall.uploadDocuments(DocumentUploadActivity.this, verifyDocumentsRequest);
        call.enqueue(new Callback<VerifyDocumentsResponse>() {
            @Override
            public void onResponse(Call<VerifyDocumentsResponse> call, Response<VerifyDocumentsResponse> response) {
                // Retrofit gives a null body for unsuccessful HTTP responses, which ends in the
                // "No response from server" branch below.
                VerifyDocumentsResponse responses = response.body();
                progressDialog.dismiss();
                if (responses != null) {
                    // The status checked here is the field inside the body, not the HTTP code.
                    int status = response.body().getStatus();
                    String message = response.body().getMessage();
                    if (status == 200) {
                        Toast.makeText(DocumentUploadActivity.this, docName + " uploaded successfully", Toast.LENGTH_SHORT).show();
                        // which was set just before this call was made: 0 is PAN, 1 Aadhar, 2
                        // business proof and 3 the cheque slot. Each success shows, ticks and
                        // locks that slot's checkbox so the user cannot untick it.
                        if (which == 0) {
                            panStatus.setVisibility(View.VISIBLE);
                            panStatus.setChecked(true);
                            panStatus.setEnabled(false);
                            panUploaded = true;
                        } else if (which == 1) {
                            aadharStatus.setVisibility(View.VISIBLE);
                            aadharStatus.setChecked(true);
                            aadharStatus.setEnabled(false);
                            aadharUploaded = true;
                        } else if (which == 2) {
                            businessStatus.setVisibility(View.VISIBLE);
                            businessStatus.setChecked(true);
                            businessStatus.setEnabled(false);
                            businessUploaded = true;
                        } else if (which == 3) {
                            document4Status.setVisibility(View.VISIBLE);
                            document4Status.setChecked(true);
                            document4Status.setEnabled(false);
                            document4Uploaded = true;
                        }
                    } else {
                        Toast.makeText(DocumentUploadActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DocumentUploadActivity.this, "No response from server", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<VerifyDocumentsResponse> call, Throwable t) {
                // onFailure covers network errors and body conversion failures; both callbacks
                // dismiss the dialog before showing their toast.
                progressDialog.dismiss();
                Toast.makeText(DocumentUploadActivity.this, "Unable to connect to server", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Re-encodes the bitmap as JPEG at quality 40 in memory, so a camera upload is smaller than
     * the file the camera wrote. Base64.DEFAULT inserts line breaks into the output.
     */
    private String getBase64String(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        String base64String = Base64.encodeToString(byteArray, Base64.DEFAULT);
        return base64String;
    }

    /**
     * The branch is chosen by comparing the tapped option's text, so the strings in options and
     * the equals checks below must change together.
     */
    private void selectImage() {
        final CharSequence[] options = {"Take Photo", "Select File", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    // Camera permission is checked before storage. When a grant is missing,
                    // onRequestPermissionsResult continues the same chain and launches the camera
                    // itself.
                    if (hasCameraPermission()) {
                        if (hasExternalStoragePermission()) {
                            createFile();
                            // A name built from the current millisecond count gives each capture
                            // its own file under mImagePath.
                            mImageName = System.currentTimeMillis() + ".jpg";
                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // EXTRA_OUTPUT makes the camera write the full image to this file
                            // instead of returning a thumbnail, which is why the result branch
                            // decodes from the path rather than from the intent data.
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mImagePath + mImageName)));
                            startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE);
                        } else {
                            ActivityCompat.requestPermissions(DocumentUploadActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, GALLERY_PERMISSION_CODE);
                        }
                    } else {
                        ActivityCompat.requestPermissions(DocumentUploadActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_CODE);
                    }
                } else if (options[item].equals("Select File")) {
                    Intent intent = new Intent();
                    // Any MIME type is accepted, and Attachfile sends the picked content as raw
                    // bytes with no image processing.
                    intent.setType("*/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select File"), PICKFILE_RESULT_CODE);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST_CODE) {
            // -1 is Activity.RESULT_OK; a cancelled capture skips everything below.
            if (resultCode == -1) {
                Bitmap bitmap = null;
                String base64String = null;
                String docName = null;
                try {
                    // decodeFile returns null when the file is missing or cannot be decoded, and
                    // the null check in each case below then skips the upload.
                    bitmap = BitmapFactory.decodeFile(mImagePath + mImageName);
                    String imageName = new File(mImagePath + mImageName).getName();
                    dataList.put(pos, bitmap);
                    dataList1.put(pos, imageName);
                    // Each case shows the file name, then sends the slot's document with its fixed
                    // name and type. Only the PAN slot also passes the PAN text as the id number,
                    // and the cheque slot sends an empty type.
                    switch (pos) {
                        case 1:
                            doc1ImageName.setText(imageName);
                            if (dataList.get(1) != null && doc1ImageName.getText().toString().trim().length() > 0) {
                                base64String = getBase64String(dataList.get(1));
                                docName = doc1ImageName.getText().toString().trim();
                                // The PAN text is read again at upload time; panValidate checked
                                // it only when the slot was tapped.
                                documentIdNumber = panEditText.getText().toString().trim();
                                which = 0;
                                uploadDocuments(base64String, midofuser, "Pan Card", docName, "Pan Card", documentIdNumber, panHolderName);
                            }
                            break;
                        case 2:
                            doc2ImageName.setText(imageName);
                            if (dataList.get(2) != null && doc2ImageName.getText().toString().trim().length() > 0) {
                                base64String = getBase64String(dataList.get(2));
                                docName = doc2ImageName.getText().toString().trim();
                                which = 1;
                                uploadDocuments(base64String, midofuser, "Aadhar Card", docName, "Aadhar Card", null, aadharHolderName);
                            }
                            break;
                        case 3:
                            doc3ImageName.setText(imageName);
                            if (dataList.get(3) != null && doc3ImageName.getText().toString().trim().length() > 0) {
                                base64String = getBase64String(dataList.get(3));
                                docName = doc3ImageName.getText().toString().trim();
                                which = 2;
                                uploadDocuments(base64String, midofuser, "Business Proof", docName, "Business Proof", null, businessHolderName);
                            }
                            break;
                        case 4:
                            doc4ImageName.setText(imageName);
                            if (dataList.get(4) != null && doc4ImageName.getText().toString().trim().length() > 0) {
                                base64String = getBase64String(dataList.get(4));
                                docName = doc4ImageName.getText().toString().trim();
                                which = 3;
                                uploadDocuments(base64String, midofuser, "Cancelled Cheque", docName, "", null, null);
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else if (requestCode == PICKFILE_RESULT_CODE) {
            // A cancelled pick arrives with null data, so data.getData() throws and the catch
            // below only logs it, leaving the slot unchanged.
            try {
                String base64String = null;
                String docName = null;
                String imageName = null;
                Uri uri = data.getData();
                imageName = new File(uri.toString()).getName();
                newDataList.put(pos, uri);
                dataList1.put(pos, imageName);
                switch (pos) {
                    case 1:
                        doc1ImageName.setText(imageName);
                        if (newDataList.get(1) != null && doc1ImageName.getText().toString().trim().length() > 0) {
                            docName = doc1ImageName.getText().toString().trim();
                            documentIdNumber = panEditText.getText().toString().trim();
                            // Attachfile reads all the content into memory before encoding. An
                            // IOException there jumps to the catch, and no upload is made.
                            base64String=Attachfile(newDataList.get(1));
                            which = 0;
                            uploadDocuments(base64String, midofuser, "Pan Card", docName, "Pan Card", documentIdNumber, panHolderName);

                        }
                        break;
                    case 2:
                        doc2ImageName.setText(imageName);
                        if (newDataList.get(2) != null && doc2ImageName.getText().toString().trim().length() > 0) {
                            docName = doc2ImageName.getText().toString().trim();
                            base64String=Attachfile(newDataList.get(2));
                            which = 1;
                            uploadDocuments(base64String, midofuser, "Aadhar Card", docName, "Aadhar Card", null, aadharHolderName);
                        }
                        break;
                    case 3:
                        doc3ImageName.setText(imageName);
                        if (newDataList.get(3) != null && doc3ImageName.getText().toString().trim().length() > 0) {
                            docName = doc3ImageName.getText().toString().trim();
                            base64String=Attachfile(newDataList.get(3));
                            which = 2;
                            uploadDocuments(base64String, midofuser, "Business Proof", docName, "Business Proof", null, businessHolderName);
                        }
                        break;
                    case 4:
                        doc4ImageName.setText(imageName);
                        if (newDataList.get(4) != null && doc4ImageName.getText().toString().trim().length() > 0) {
                            docName = doc4ImageName.getText().toString().trim();
                            base64String=Attachfile(newDataList.get(4));
                            which = 3;
                            uploadDocuments(base64String, midofuser, "Cancelled Cheque", docName, "", null, null);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("error", "onActivityResult: " + e.toString());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == GALLERY_PERMISSION_CODE) {
            // Walks the results from last to first and shows a toast for each permission that was
            // refused.
            for (int i = permissions.length - 1; i >= 0; --i) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Required permission: " + permissions[i], Toast.LENGTH_LONG).show();
                }
            }
            // After the storage prompt the camera is launched directly, with a fresh file name as
            // in selectImage.
            createFile();
            mImageName = System.currentTimeMillis() + ".jpg";
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mImagePath + mImageName)));
            startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE);
        } else if (requestCode == CAMERA_PERMISSION_CODE) {
            for (int i = permissions.length - 1; i >= 0; --i) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Required permission: " + permissions[i], Toast.LENGTH_LONG).show();
                }
            }
            // Without camera permission the chain stops here, and the user has to tap the slot
            // again.
            if (!hasCameraPermission()) {
                return;
            }
            // Once the camera is granted, storage is checked next; if it is missing, the request
            // leads into the GALLERY_PERMISSION_CODE branch above.
            if (hasExternalStoragePermission()) {
                createFile();
                mImageName = System.currentTimeMillis() + ".jpg";
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mImagePath + mImageName)));
                startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, GALLERY_PERMISSION_CODE);
            }
        }
    }

    /**
     * Sets mImagePath to a folder on external storage, ending in a slash so a file name can be
     * appended directly, and creates the folder if it does not exist. mkdir creates only that last
     * directory level.
     */
    public void createFile() {
        mImagePath = Environment.getExternalStorageDirectory() + "/mypp/";
        File file = new File(mImagePath);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure. The four upload flags come first
     * and each shows a toast; then each empty bank field gets an inline error and focus.
     */
    private boolean validateForbank() {
        if (!panUploaded) {
            Toast.makeText(DocumentUploadActivity.this, "Please select pan image", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!aadharUploaded) {
            Toast.makeText(DocumentUploadActivity.this, "Please select aadhar image", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!businessUploaded) {
            Toast.makeText(DocumentUploadActivity.this, "Please select business proof image", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!document4Uploaded) {
            Toast.makeText(DocumentUploadActivity.this, "Please add Cancellation check/Bank statment image", Toast.LENGTH_SHORT).show();
            return false;
        } else if (bankNameEditText.getText().toString().trim().equalsIgnoreCase("")) {
            bankNameEditText.setError("Please fill bank name");
            bankNameEditText.requestFocus();
            return false;
        } else if (branchNameEditText.getText().toString().trim().equalsIgnoreCase("")) {
            branchNameEditText.setError("Please fill branch name");
            branchNameEditText.requestFocus();
            return false;
        } else if (accountNameEditText.getText().toString().trim().equalsIgnoreCase("")) {
            accountNameEditText.setError("Please fill account name");
            accountNameEditText.requestFocus();
            return false;
        } else if (accountNumberEditText.getText().toString().trim().equalsIgnoreCase("")) {
            accountNumberEditText.setError("Please fill account number");
            accountNumberEditText.requestFocus();
            return false;
        } else if (ifscCodeEditText.getText().toString().trim().equalsIgnoreCase("")) {
            ifscCodeEditText.setError("Please fill ifsc code");
            ifscCodeEditText.requestFocus();
            return false;
        } else if (!ifscCodeEditText.getText().toString().matches("^[A-Z]{4}0[A-Z0-9]{6}$")) {
            ifscCodeEditText.setError("Please enter valid ifsc code");
            ifscCodeEditText.requestFocus();
            return false;
        }else {
            return true;
        }
    }

    /**
     * Sends the bank details through the same AllApiCall.uploadDocuments call used for documents,
     * with type "Bank Details" and an empty document name.
     */
    private void addBank(String mid, String type, String bankName, String branchName, String accountName, String accountNumber, String ifscCode) {
        progressDialog.show();
        // The empty first element takes the place where uploadDocuments signs the document name,
        // matching the empty document name set below.
        String signature = Common.signatureGeneration("SIGNATURE_KEY_PLACEHOLDER",
                new String[]{"", String.valueOf(mid)});
        VerifyDocumentsRequest verifyDocumentsRequest = new VerifyDocumentsRequest();
        verifyDocumentsRequest.setMid(Long.valueOf(mid));
        verifyDocumentsRequest.setType(type);
        verifyDocumentsRequest.setBankName(bankName);
        verifyDocumentsRequest.setBranchName(branchName);
        verifyDocumentsRequest.setAccountName(accountName);
        verifyDocumentsRequest.setAccountNumber(accountNumber);
        verifyDocumentsRequest.setDocumentName("");
        verifyDocumentsRequest.setIfscCode(ifscCode);
        verifyDocumentsRequest.setSignature(signature);
        Call<VerifyDocumentsResponse> call = AllApiCall.uploadDocuments(DocumentUploadActivity.this, verifyDocumentsRequest);
        call.enqueue(new Callback<VerifyDocumentsResponse>() {
            @Override
            public void onResponse(Call<VerifyDocumentsResponse> call, Response<VerifyDocumentsResponse> response) {
                VerifyDocumentsResponse responses = response.body();
                progressDialog.dismiss();
                if (responses != null) {
                    int status = response.body().getStatus();
                    String message = response.body().getMessage();
                    if (status == 200) {
                        // A merchantStatus of 1 means approved; any other value saves the
                        // reviewstatus preference as underreview. Both paths clear the task and
                        // start MerchantMainActivity, so Back does not return to this screen.
                        if (responses.getMerchantStatus() == 1) {
                            Toast.makeText(DocumentUploadActivity.this, "Your documents has been approved successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(DocumentUploadActivity.this, MerchantMainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            Toast.makeText(DocumentUploadActivity.this, "Thank your for completing you EKYC , " +
                                    "your documents are under review.", Toast.LENGTH_SHORT).show();
                            SharePrefrancClass.getInstance(DocumentUploadActivity.this).savePref("reviewstatus", "underreview");
                            Intent intent = new Intent(DocumentUploadActivity.this, MerchantMainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    } else {
                        Toast.makeText(DocumentUploadActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DocumentUploadActivity.this, "No response from server", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<VerifyDocumentsResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(DocumentUploadActivity.this, "Unable to connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Empty text is reported before the pattern check, so the user sees the more specific message.
     * On failure the field gets an error and focus, and no chooser opens.
     */
    private boolean panValidate() {
        if (panEditText.getText().toString().trim().equalsIgnoreCase("")) {
            panEditText.setError("Please fill pan card number");
            panEditText.requestFocus();
            return false;
        } else if (!panEditText.getText().toString().matches(panregex)) {
            panEditText.setError("Please enter valid pan number");
            panEditText.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reads all the bytes behind the content Uri through the ContentResolver and Base64-encodes
     * them. openInputStream can throw FileNotFoundException, which reaches the caller as an
     * IOException.
     */
    public String Attachfile(Uri uri) throws IOException {
        InputStream iStream = getContentResolver().openInputStream(uri);
        byte[] inputData = getBytes(iStream);
       return  Base64.encodeToString(inputData, Base64.DEFAULT);
    }
    /**
     * Copies the stream in 1024-byte chunks until read returns -1. For example, a 2500-byte file
     * is read as 1024, 1024 and 452 bytes and returned as one 2500-byte array.
     */
    public byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }
    }
