/*
 * Binds a list of export file records to recycler rows that show each file's title and creation
 * time. A tap on a row's button passes that row's record to the ExportClickListener supplied by
 * the caller. The list is kept as passed in and is not copied.
 */
package melsatro.co.uk.infinivocgm2.main_fragments;

import melsatro.co.uk.infinivocgm2.databinding.ExportDetailsItemBinding;
import melsatro.co.uk.infinivocgm2.models.ExportFileInfo;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ExportsAdapter extends RecyclerView.Adapter<ExportsAdapter.ViewHolder> {
    private final List<ExportFileInfo> data;
    private final ExportClickListener exportClickListener;

    public ExportsAdapter(List<ExportFileInfo> data, ExportClickListener exportClickListener) {
        this.data = data;
        this.exportClickListener = exportClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ExportDetailsItemBinding.inflate(LayoutInflater.from(parent.getContext())));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getCreated holds epoch milliseconds, here formatted in the default locale as, for
        // example, "05 Mar 2024 - 14:30".
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy - HH:mm", Locale.getDefault());
        holder.binding.exportDetailsTitle.setText(data.get(position).getTitle());
        holder.binding.exportDetailsCreated.setText(formatter.format(new Date(data.get(position).getCreated())));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ExportDetailsItemBinding binding;

        ViewHolder(ExportDetailsItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The listener is set once per holder and reads the position at click time, so
            // recycled holders always report the row they currently show.
            binding.exportInfoCopy.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // NO_POSITION comes back while the holder is not bound to a row, for example
                // during a layout change, so such clicks are ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                exportClickListener.exportButtonClicked(data.get(position));
            });
        }
    }

    public interface ExportClickListener {
        void exportButtonClicked(ExportFileInfo exportFileInfo);
    }
}
