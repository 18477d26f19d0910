/*
 * Collects a parking-space listing from a form, checks it, and saves it as an appointment record
 * in the local database. The database is opened when the content view is set and closed in
 * onDestroy. Tapping the start-time field opens a two-step time picker that writes one
 * "HH:mm--HH:mm" range into that field. Both the validity check and the save step parse that text
 * back into HHmm integers. On a valid confirm the record is inserted with a "0" flag and today's
 * date, a success toast appears after one second, and the screen closes shortly after.
 */
package com.garrovio.MFPParking.ui.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.ixralor.app.R;
import com.garrovio.MFPParking.db.DatabaseImpl;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.ui.share.model.AppointModel;
import com.garrovio.MFPParking.ui.share.widget.DateTimePickDialogUtil;
import com.garrovio.MFPParking.widget.BaseTitle;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ShareParkActivity extends BaseActivity
{
    
    private BaseTitle baseTitle;
    private EditText etName;
    private EditText etPark;
    private EditText etCity;
    private EditText etRegion;
    private EditText etRoad;
    private EditText etArea;
    private EditText etPosition;
    private EditText etPhone;
    private EditText etPrice;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvConfirm;
    /**
     * Seed text for the date-time picker opened from tvEndTime; only that listener sets it.
     * sendRequest and isTimeLegal declare locals with the same names that hide these fields.
     */
    private String startTime;
    private String endTime;
    /**
     * Two-step time picker built by createDialog; kept as a field so the cancel and confirm
     * listeners can dismiss it.
     */
    Dialog dialog;
    /**
     * Start time in "HH:mm" form, captured on the picker's first confirm and read on the second.
     */
    String dialogStartTime;
    String dialogEndTime;
    @Override
    public void setICEContentView(Activity activity)
    {

        baseTitle = new BaseTitle(this, true);
        setLayoutId(R.layout.activity_share_park);
        super.setICEContentView(activity);
        // Opens the shared database instance that sendRequest writes to; onDestroy closes it, so
        // the two calls stay paired.
        DatabaseImpl.getInstance(this).open();
        
        // The views looked up here come from the layout set just above, so this must run after the
        // super call.
        initViews();
        initListeners();
    }


    protected void onDestroy()
    {
        DatabaseImpl.getInstance(this).close();
        super.onDestroy();
    }

    private void initViews()
    {
        baseTitle.setInitialization();
        baseTitle.getTxtTitle().setText("车位分享");
        
        etName = (EditText) findViewById(R.id.etName);
        etPark = (EditText) findViewById(R.id.etPark);
        etCity = (EditText) findViewById(R.id.etCity);
        etRegion = (EditText) findViewById(R.id.etRegion);
        etRoad = (EditText) findViewById(R.id.etRoad);
        etArea = (EditText) findViewById(R.id.etArea);
        etPosition = (EditText) findViewById(R.id.etPosition);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etPrice = (EditText) findViewById(R.id.etPrice);
        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
    }

    private void initListeners()
    {
        tvConfirm.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // isLegal reports only the first failing check, so at most one message shows per
                // tap, and 0 falls through to saving.
                switch (isLegal()) {
                case 1:
                    Toast.makeText(ShareParkActivity.this, "停车场不能为空", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(ShareParkActivity.this, "城市不能为空", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(ShareParkActivity.this, "车位不能为空", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(ShareParkActivity.this, "电话不能为空", Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    Toast.makeText(ShareParkActivity.this, "价位不能为空", Toast.LENGTH_SHORT).show();
                    break;
                case 6:
                    Toast.makeText(ShareParkActivity.this, "分享时段不能为空", Toast.LENGTH_SHORT).show();
                    break;
                case 7:
                    Toast.makeText(ShareParkActivity.this, "结束时间必须晚于开始时间", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    sendRequest();
                    break;
                }

            }
        });
        
        tvStartTime.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                createDialog();
            }
        });
        
        tvEndTime.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                
                // With no earlier value, the picker starts at the current date and time in the
                // same pattern it is given.
                if(TextUtils.isEmpty(endTime)){
                    com.ice.util.ICEDate date = new com.ice.util.ICEDate();
                    endTime = date.getDateToFormat("yyyy年MM月dd日 HH:mm");
                }
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                        ShareParkActivity.this, endTime);
                dateTimePicKDialog.dateTimePicKDialog(tvEndTime);
            }
        });
    }

    /**
     * Checks run in a fixed order and return codes 1 to 7 that match the messages in the confirm
     * listener. Name, region, road and area may stay empty. The empty-range check comes before
     * isTimeLegal because that method parses the range text and needs the "start--end" form the
     * picker writes.
     */
    private int isLegal()
    {
        
        if(TextUtils.isEmpty(etPark.getText().toString().trim())){
            return 1;
        }
        
        if(TextUtils.isEmpty(etCity.getText().toString().trim())){
            return 2;
        }
        
        if(TextUtils.isEmpty(etPosition.getText().toString().trim())){
            return 3;
        }
        
        if(TextUtils.isEmpty(etPhone.getText().toString().trim())){
            return 4;
        }
        
        if(TextUtils.isEmpty(etPrice.getText().toString().trim())){
            return 5;
        }
        
        if(TextUtils.isEmpty(tvStartTime.getText().toString().trim())){
            return 6;
        }
        
        // Reached only when the range text is non-empty; an equal or earlier end returns 7.
        if(!isTimeLegal()){
            return 7;
        }
        
        return 0;
    }

    private void sendRequest()
    {
        // Same parse as isTimeLegal. For "08:05--17:30", indexOf('-') is 5, so the start is
        // "08:05" and substring(7) skips both dashes to give "17:30". The two parts become 805 and
        // 1730.
        String timeBucket = tvStartTime.getText().toString().trim();
        int temp = timeBucket.indexOf('-');
        String startTime = timeBucket.substring(0, temp);
        String endTime = timeBucket.substring(temp+2);
        String startIntegral = startTime.substring(0, startTime.indexOf(":"));
        String startSegment = startTime.substring(startTime.indexOf(":")+1);
        String endIntegral = endTime.substring(0, endTime.indexOf(":"));
        String endSegment = endTime.substring(endTime.indexOf(":")+1);
        
        // Hours and minutes are joined as text, then parsed. A one-digit minute is padded so 9:5
        // gives 905 and not 95. Values from timeTrans always have two-digit minutes.
        int start = Integer.parseInt(startIntegral+(startSegment.length()==1?"0"+startSegment:startSegment));
        int end = Integer.parseInt(endIntegral+(endSegment.length()==1?"0"+endSegment:endSegment));
       
        com.ice.util.ICEDate date = new com.ice.util.ICEDate();
        // The trailing "0" is the booked flag; the list adapter shows "0" as free. The date is
        // today's, not the date the time range refers to.
        AppointModel appoint = new AppointModel(
                etName.getText().toString().trim(),
                etPark.getText().toString().trim(), 
                etCity.getText().toString().trim(), 
                etRegion.getText().toString().trim(),
                etRoad.getText().toString().trim(), 
                etArea.getText().toString().trim(),
                etPosition.getText().toString().trim(),
                etPhone.getText().toString().trim(),
                etPrice.getText().toString().trim(),
                start, end,
                date.getDateToFormat("yyyy年MM月dd日"),
                "0");
        DatabaseImpl.getInstance(this).inserAppointment(appoint);
        showPrompt("");
        // Both delays count from this call. At 1000 ms the prompt is hidden and a centred custom
        // toast appears; at 1300 ms the activity finishes, so the toast shows before the screen
        // closes.
        new Handler().postDelayed(new Runnable()
        {
            
            @Override
            public void run()
            {
                hidePrompt();
                View v = LayoutInflater.from(ShareParkActivity.this).inflate(R.layout.toast_share_success, null);
                Toast toast = new Toast(ShareParkActivity.this);
                toast.setView(v);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
                
            }
        },1000);
        new Handler().postDelayed(new Runnable()
        {
            
            @Override
            public void run()
            {
                finish();
                
            }
        },1300);
        
        
    }
    int dialogIndex;
    /**
     * Builds a fresh dialog on every tap and resets the step counter, so each opening starts at
     * the start-time step even if the last one was closed by an outside touch mid-way.
     */
    private void createDialog()
    {
        dialogIndex = 0;
        View view = LayoutInflater.from(ShareParkActivity.this).inflate(R.layout.dialog_time_picker,null);
        final TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        final TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        tvConfirm.setText("下一步");
        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.timepicker);
        // 24-hour mode keeps the hour in 0 to 23, matching the "HH:mm" output of timeTrans.
        timePicker.setIs24HourView(true);  
        Calendar c = Calendar.getInstance();   
        timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));   
        timePicker.setCurrentMinute(c.get(Calendar.MINUTE)); 
        
        
        dialog = new Dialog(this, R.style.notice);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        
        tvCancel.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                dialogIndex = 0;
                dialog.dismiss();
            }
        });
        
        tvConfirm.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // Step 0 stores the start time, relabels the title and button, and leaves the
                // dialog open. Step 1 stores the end time, closes the dialog, and writes
                // "start--end" to tvStartTime. The double dash is what the parsers later skip with
                // temp+2.
                if(dialogIndex == 0)
                {
                    dialogIndex = 1;
                    dialogStartTime = timeTrans(timePicker.getCurrentHour(),timePicker.getCurrentMinute());
                    tvTitle.setText("结束时间");
                    tvConfirm.setText("确定");
                }else
                {
                    dialogIndex = 0;
                    dialogEndTime = timeTrans(timePicker.getCurrentHour(),timePicker.getCurrentMinute());
                    
                    dialog.dismiss();
                    tvStartTime.setText(new StringBuilder(String.valueOf(dialogStartTime)).append("--").append(dialogEndTime).toString());
                }
                
            }
        });
        dialog.show();
    }

    /**
     * True only when the start is strictly earlier than the end as HHmm integers. "09:00--09:00"
     * gives 900 < 900, which is false. "22:00--02:00" gives 2200 < 200, also false, so a range
     * that crosses midnight is rejected.
     */
    private boolean isTimeLegal(){
        String timeBucket = tvStartTime.getText().toString().trim();
        int temp = timeBucket.indexOf('-');
        String startTime = timeBucket.substring(0, temp);
        String endTime = timeBucket.substring(temp+2);
        String startIntegral = startTime.substring(0, startTime.indexOf(":"));
        String startSegment = startTime.substring(startTime.indexOf(":")+1);
        String endIntegral = endTime.substring(0, endTime.indexOf(":"));
        String endSegment = endTime.substring(endTime.indexOf(":")+1);
        
        int start = Integer.parseInt(startIntegral+(startSegment.length()==1?"0"+startSegment:startSegment));
        int end = Integer.parseInt(endIntegral+(endSegment.length()==1?"0"+endSegment:endSegment));
        
        if(start<end){
            return true;
        }else{
            return false;
        }
    }
    
    
    @SuppressLint("SimpleDateFormat")
    private String timeTrans(int hour,int minute)
    {
        // Only the hour and minute matter, because only "HH:mm" is formatted. The fixed date just
        // fills the calendar's other fields. Example: hour 9, minute 5 gives "09:05".
        Calendar cal = Calendar.getInstance();
        cal.set(2015, 11, 26, hour, minute);
        SimpleDateFormat sdf=new SimpleDateFormat("HH:mm");
        return sdf.format(cal.getTime());
        
    }
    

}
