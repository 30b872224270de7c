/*
 * Shows a scrollable logbook of past journal events, one row per event, each with a time, icon,
 * description and value. A caller hands over the full list through setData, which redraws
 * everything. onCreateViewHolder inflates a row and ViewHolder caches its four views.
 * onBindViewHolder picks the icon, label and value text by the event's concrete class, and further
 * sorts glucose readings into calibration, abnormal, out-of-range, high, low or normal using the
 * thresholds in the stored patient settings. getSectionName gives the fast-scroll bubble each
 * row's month and day.
 */
package melsatro.co.uk.infinivocgm2.main_fragments;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.models.JournalEvent;
import melsatro.co.uk.infinivocgm2.models.PatientAlarmEvent;
import melsatro.co.uk.infinivocgm2.models.PatientCarbsEvent;
import melsatro.co.uk.infinivocgm2.models.PatientInsulinEvent;
import melsatro.co.uk.infinivocgm2.models.PatientSettings;
import melsatro.co.uk.infinivocgm2.util.BgUtils;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import melsatro.co.uk.infinivocgm2.util.Utils;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/*
* Adapter for holding and operating previous journal events
* */
public class LogbookAdapter extends RecyclerView.Adapter<LogbookAdapter.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter {
    /**
     * Events in display order, replaced wholesale by setData; the starting empty list gives a
     * count of zero, so nothing is bound before data arrives.
     */
    private List<JournalEvent> list = new ArrayList<>();
    /**
     * Hour and minute only, for each row's time; the day appears only in the fast-scroll label.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
    /**
     * Month-day label used by getSectionName, so dragging the scroller shows a bubble such as
     * "03-14".
     */
    private SimpleDateFormat fastScrollDateFormat = new SimpleDateFormat("MM-dd");

    @NonNull
    @Override
    public LogbookAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.logbook_recycler_item, parent, false);
        return new LogbookAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LogbookAdapter.ViewHolder holder, final int position) {
        final JournalEvent journalEvent = list.get(position);
        // journal event timestamp
        holder.itemTime.setText(dateFormat.format(journalEvent.getTimestamp()));

        // Settings are read on every bind, so a changed threshold or unit takes effect on each row
        // as it is next bound.
        PatientSettings settings = SharedPrefsUtil.getPatientSettings(holder.itemValue.getContext());
        // Both thresholds pass through the same ConvertedValue and fixDoubeWithtwop steps as the
        // mmol reading below, so both sides of each comparison are in the same form.
        float highThreshold = (float) Utils.fixDoubeWithtwop(new Utils.ConvertedValue(holder.itemValue.getContext(), settings.highThreshold).getConvertedValue());
        float lowThreshold = (float) Utils.fixDoubeWithtwop(new Utils.ConvertedValue(holder.itemValue.getContext(), settings.lowThreshold).getConvertedValue());

        // BG event
        if (journalEvent instanceof BgReading) {

            /*
            * Calibration reading
            *
            * */
            if (((BgReading) journalEvent).isCalibration){
                // Calibration is tested first, so a calibration reading gets this label even if it
                // is also abnormal or out of range; unlike the other branches, the icon background
                // is not set here.
                holder.itemIcon.setImageResource(R.drawable.tinted_calibration);
                holder.itemDescription.setVisibility(View.VISIBLE);
                holder.itemDescription.setText(R.string.logbook_calibration);
                holder.itemValue.setText(new Utils.ConvertedValue(holder.itemValue.getContext(), journalEvent.getValue()).getValuesAsString(true));
            } else if (((BgReading) journalEvent).isAbnormal){
                /*
                * Invalid reading
                *
                * */
                holder.itemIcon.setBackgroundColor(Color.TRANSPARENT);
                // Abnormal readings show "--" in place of a number, while out-of-range readings
                // below share this icon and label but still show their value.
                holder.itemIcon.setImageResource(R.drawable.ic_highlight_off_black_24dp);
                holder.itemDescription.setVisibility(View.VISIBLE);
                holder.itemDescription.setText(R.string.invalid_reading);
                holder.itemValue.setText("--");
            } else if (BgUtils.isBgReadingOutRange((BgReading)journalEvent)){
                /*
                * Out of Range Reading
                *
                * */
                holder.itemIcon.setBackgroundColor(Color.TRANSPARENT);
                holder.itemIcon.setImageResource(R.drawable.ic_highlight_off_black_24dp);
                holder.itemDescription.setVisibility(View.VISIBLE);
                holder.itemDescription.setText(R.string.invalid_reading);
                holder.itemValue.setText(new Utils.ConvertedValue(holder.itemValue.getContext(), journalEvent.getValue()).getValuesAsString(true));
            } else if (settings.unitsOfMeasure == 0){
                /*
                * mmol/L
                *
                * */
                float mmol = (float) Utils.fixDoubeWithtwop(new Utils.ConvertedValue(holder.itemValue.getContext(), ((BgReading)journalEvent).value).getConvertedValue());
                String value = new Utils.ConvertedValue(holder.itemValue.getContext(), journalEvent.getValue()).getValuesAsString(true);

                // Comparisons are inclusive and high is tested first: with thresholds 10.0 and
                // 3.9, a reading of 10.0 is high, 3.9 is low and 7.5 gets the normal icon.
                if (mmol >= highThreshold){
                    holder.itemIcon.setBackgroundColor(Color.TRANSPARENT);
                    holder.itemIcon.setImageResource(R.drawable.ic_bg_high_24dp);
                    // The description is hidden but keeps its layout space, and is emptied so no
                    // label from an earlier bind remains.
                    holder.itemDescription.setVisibility(View.INVISIBLE);
                    holder.itemDescription.setText("");
                    holder.itemValue.setText(value);
                } else if (mmol <= lowThreshold)
                {
                    holder.itemIcon.setBackgroundColor(Color.TRANSPARENT);
                    holder.itemIcon.setImageResource(R.drawable.ic_bg_low_24dp);
                    holder.itemDescription.setVisibility(View.INVISIBLE);
                    holder.itemDescription.setText("");
                    holder.itemValue.setText(value);
                } else {
                    holder.itemIcon.setBackgroundColor(Color.TRANSPARENT);
                    holder.itemIcon.setImageResource(R.drawable.icon_bg_24dp);
                    holder.itemDescription.setVisibility(View.INVISIBLE);
                    holder.itemDescription.setText("");
                    holder.itemValue.setText(value);
                }
            } else
            {
                /*
                * mg/dL
                *
                * */
                int mgdl_int = (int) Math.ceil(new Utils.ConvertedValue(holder.itemValue.getContext(), ((BgReading)journalEvent).value).getConvertedValue());

                // The reading was rounded up to a whole number above, so 179.2 becomes 180, and is
                // then compared as a float against thresholds passed through
                // Utils.fixFloatWithInt2; a reading equal to the high threshold counts as high.
                String value = new Utils.ConvertedValue(holder.itemValue.getContext(), journalEvent.getValue()).getValuesAsString(true);
                float mgdl_float = mgdl_int;

                // High is tested before low, so if the two thresholds ever overlap, the reading is
                // shown as high.
                if (mgdl_float >= Utils.fixFloatWithInt2(highThreshold)){
                    holder.itemIcon.setBackgroundColor(Color.TRANSPARENT);
                    holder.itemIcon.setImageResource(R.drawable.ic_bg_high_24dp);
                    holder.itemDescription.setVisibility(View.INVISIBLE);
                    holder.itemDescription.setText("");
                    holder.itemValue.setText(value);
                } else if (mgdl_float <= Utils.fixFloatWithInt2(lowThreshold))
                {
                    holder.itemIcon.setBackgroundColor(Color.TRANSPARENT);
                    holder.itemIcon.setImageResource(R.drawable.ic_bg_low_24dp);
                    holder.itemDescription.setVisibility(View.INVISIBLE);
                    holder.itemDescription.setText("");
                    holder.itemValue.setText(value);
                } else {
                    holder.itemIcon.setBackgroundColor(Color.TRANSPARENT);
                    holder.itemIcon.setImageResource(R.drawable.icon_bg_24dp);
                    holder.itemDescription.setVisibility(View.INVISIBLE);
                    holder.itemDescription.setText("");
                    holder.itemValue.setText(value);
                }
            }
        } else if (journalEvent instanceof PatientCarbsEvent) {// carbs event
                // Carb grams and insulin units are formatted straight into their string resources,
                // with no unit conversion.
                holder.itemIcon.setImageResource(R.drawable.ic_carbs_24dp);
                holder.itemDescription.setVisibility(View.VISIBLE);
                holder.itemDescription.setText(R.string.diet);
                holder.itemValue.setText(holder.itemView.getContext()
                        .getString(R.string.journal_carbs_grams, journalEvent.getValue()));
        } else if (journalEvent instanceof PatientInsulinEvent) {// insulin event
                holder.itemIcon.setImageResource(R.drawable.ic_insulin_24dp);
                holder.itemDescription.setVisibility(View.VISIBLE);
                holder.itemDescription.setText(R.string.insulin);
                holder.itemValue.setText(holder.itemView.getContext()
                        .getString(R.string.journal_insulin_units, journalEvent.getValue()));
        } else if (journalEvent instanceof PatientAlarmEvent) {// alarm spawn event
            /*
            * Snoozed alarms
            *
            * */
            if (((PatientAlarmEvent) journalEvent).isSnoozedHappen == 1){
                // isSnoozedHappen equal to 1 marks a snoozed alarm; any other value gets the
                // warning icon.
                holder.itemIcon.setImageResource(R.drawable.ic_baseline_notifications_paused_24);
            }else {
                holder.itemIcon.setImageResource(R.drawable.ic_warning_24dp);
            }

            holder.itemDescription.setVisibility(View.VISIBLE);
            int alarmLabelRes;
            // Alarm types not listed fall back to the platform's generic "untitled" string, so the
            // description is always set for alarm rows.
            switch(((PatientAlarmEvent) journalEvent).alarmType){
                case PatientAlarmEvent.ALARM_LOW:
                    alarmLabelRes = R.string.urgent_low_event;
                    break;
                case PatientAlarmEvent.ALERT_LOW:
                    alarmLabelRes = R.string.low_event;
                    break;
                case PatientAlarmEvent.ALERT_HIGH:
                    alarmLabelRes = R.string.high_event;
                    break;
                case PatientAlarmEvent.ALARM_SENSOR_ERROR:
                    alarmLabelRes = R.string.sensor_fault_notification;
                    break;
                default:
                    alarmLabelRes = android.R.string.untitled;
            }
            holder.itemDescription.setText(alarmLabelRes);
            /*
            * sensor fault alarms carry no BG value,
            * put the "--" as value and nothing more
            *
            * */
            if (((PatientAlarmEvent) journalEvent).alarmType == PatientAlarmEvent.ALARM_SENSOR_ERROR){
                holder.itemValue.setText("--");
            } else {
                // Other alarms carry a glucose value, shown with the same unit conversion as
                // reading rows.
                holder.itemValue.setText(new Utils.ConvertedValue(holder.itemValue.getContext(), journalEvent.getValue()).getValuesAsString(true));
            }
        } else { // unknown event type
            // Only the two texts are cleared; the time is already set and the icon keeps whatever
            // it had.
            holder.itemDescription.setText("");
            holder.itemValue.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the caller's list reference rather than a copy and redraws every row, so later changes
     * to that list appear only after another notify.
     */
    public void setData(List<JournalEvent> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public String getSectionName(int position) {
        // Uses the same timestamp as the row time, formatted as month-day for the fast-scroll
        // bubble.
        return fastScrollDateFormat.format(list.get(position).getTimestamp());
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever rows shift.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so RecyclerView reuses a holder only for the same
        // position and never moves a row's views to another event.
        return position;
    }

    /**
     * Looks up the row's four views once per inflation so binding does no findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView itemTime;
        TextView itemValue;
        TextView itemDescription;
        ImageView itemIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemTime = itemView.findViewById(R.id.logbook_item_time);
            itemValue = itemView.findViewById(R.id.logbook_item_value);
            itemDescription = itemView.findViewById(R.id.logbook_item_description);
            itemIcon = itemView.findViewById(R.id.logbook_item_image);
        }
    }
}
