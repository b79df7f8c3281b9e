/*
 * Lists invoice PDFs of the chosen range with a formatted invoice number, the customer, the date
 * and a formatted amount. Tapping a row's icon starts a download of that PDF through
 * Common.downloadPdf. The list is held by reference, so the caller must notify after changing it.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.invoice.InvoicePdfListModel;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.Common;

import java.util.List;

/**
 * One row per invoice PDF of the chosen range: number, customer, date and amount; the icon
 * downloads the PDF.
 */
public class InvoicePdfAdapter extends RecyclerView.Adapter<InvoicePdfAdapter.PdfViewHolder> {

    private Context mCtx;
    private List<InvoicePdfListModel> pdfList;

    public InvoicePdfAdapter(Context mCtx, List<InvoicePdfListModel> pdfList) {
        this.mCtx = mCtx;
        this.pdfList = pdfList;
    }

    @Override
    public PdfViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.invoice_pdf_item, parent, false);
        return new PdfViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PdfViewHolder holder, int position) {
        InvoicePdfListModel pdf = pdfList.get(position);
        // The invoice number and amount pass through the string resources invoice_no and
        // amount_rupees with format arguments, so their prefix and layout come from those
        // resources.
        holder.invoiceNo.setText(mCtx.getString(R.string.invoice_no, pdf.getInvoiceNo()));
        holder.customerName.setText(pdf.getCustomerName());
        // The date is shown as the model returns it.
        holder.date.setText(pdf.getCreatedDate());
        holder.amount.setText(mCtx.getString(R.string.amount_rupees, pdf.getAmount()));
        holder.download.setOnClickListener(v -> {
            // Rows without a PDF URL ignore the tap. The URL is read when the tap happens, from
            // the model captured at bind.
            if (pdf.getPdfUrl() != null) {
                Common.downloadPdf(pdf.getPdfUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        return pdfList.size();
    }

    class PdfViewHolder extends RecyclerView.ViewHolder {
        TextView invoiceNo, customerName, date, amount;
        ImageView download;

        public PdfViewHolder(View itemView) {
            super(itemView);
            invoiceNo = itemView.findViewById(R.id.pdfInvoiceNoTV);
            customerName = itemView.findViewById(R.id.pdfCustomerNameTV);
            date = itemView.findViewById(R.id.pdfDateTV);
            amount = itemView.findViewById(R.id.pdfAmountTV);
            download = itemView.findViewById(R.id.pdfDownloadIMG);
        }
    }
}
