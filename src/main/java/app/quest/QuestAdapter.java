/*
 * Shows a list of quest or daily-task rows, each with a name, progress text and bar, a chip reward
 * and a claim button, built from parallel arrays that the constructor copies and that are indexed
 * by row position. getView binds a row and stores its ViewHolder in the shared holder field.
 * applyLayout, startClaimPulse, stopClaimPulse and refreshTask all act on that field, so they only
 * affect the right row when they run straight after it is set. A claim click adds the reward to
 * the stored chip balance and posts messages to the dashboard handler. It then records the claim
 * in one of two counters, chosen by isFromDatabase, reloads that task into its row and finishes
 * the activity.
 */
package app.quest;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welritia.scopa.Dashboard;
import com.welritia.scopa.R;

import utils.DailyTaskCounter;
import utils.DebugLog;
import utils.GameConfig;
import utils.PreferenceManager;
import utils.QuestCounter;

public class QuestAdapter extends BaseAdapter {

    // Holder of the most recently bound row
    private ViewHolder holder;
    /**
     * Shared singleton whose setScaledSize writes scaledWidth and scaledHeight. applyLayout reads
     * those fields straight after each call, before the next call replaces them.
     */
    private final GameConfig scaler = GameConfig.getInstance();
    private Activity activity;
    private LayoutInflater inflater = null;
    /**
     * The arrays from here to claimEnable, plus isFrameDisable, are parallel: index i describes
     * row i. getCount uses taskIdArr's length, so each of them must be at least that long.
     */
    private long[] chipsArr;
    private String[] taskNameArr;
    private String[] taskNameSortArr;
    private String[] taskCompletedArr;
    private int[] taskIdArr, tasknameComplete, TasknameCompleteOutOf;
    private boolean[] claimEnable;
    /**
     * Time of the last accepted claim click, in SystemClock.elapsedRealtime milliseconds.
     */
    private long lastClickTime;

    private boolean[] isFrameDisable;
    /**
     * True sends claims and reloads to questCounts; false sends them to dailyTaskCount.
     */
    private boolean isFromDatabase;

    private DailyTaskCounter dailyTaskCount;
    private QuestCounter questCounts;

    private int screenHeight;
    private int screenWidth;

    public QuestAdapter(final long[] chipArr, final String[] taskNameArr, final String[] taskNameSortArr,
                        final int[] TaskId, final int[] complete, final int[] outOfcomplete, final boolean[] isClaimEnable,
                        final Context context, final boolean isFromDatabase, final boolean[] isFrameDisable, final String[] strCompleted) {
        // Starting at the present time means any claim click within one second of building the
        // adapter is ignored.
        lastClickTime = SystemClock.elapsedRealtime();
        // The adapter fills fresh arrays, so refreshTask's write-backs never reach the caller's
        // arrays, and later changes by the caller never reach the rows.
        this.chipsArr = new long[chipArr.length];
        this.taskNameArr = new String[taskNameArr.length];
        this.taskNameSortArr = new String[taskNameSortArr.length];
        this.taskCompletedArr = new String[strCompleted.length];
        this.taskIdArr = new int[TaskId.length];
        this.tasknameComplete = new int[complete.length];
        this.TasknameCompleteOutOf = new int[outOfcomplete.length];
        this.claimEnable = new boolean[isClaimEnable.length];
        this.isFrameDisable = new boolean[isFrameDisable.length];
        System.arraycopy(chipArr, 0, this.chipsArr, 0, chipArr.length);
        System.arraycopy(taskNameArr, 0, this.taskNameArr, 0, taskNameArr.length);
        System.arraycopy(taskNameSortArr, 0, this.taskNameSortArr, 0, taskNameSortArr.length);
        System.arraycopy(strCompleted, 0, this.taskCompletedArr, 0, strCompleted.length);
        System.arraycopy(TaskId, 0, this.taskIdArr, 0, TaskId.length);
        System.arraycopy(complete, 0, this.tasknameComplete, 0, complete.length);
        System.arraycopy(outOfcomplete, 0, this.TasknameCompleteOutOf, 0, outOfcomplete.length);
        System.arraycopy(isClaimEnable, 0, this.claimEnable, 0, isClaimEnable.length);
        System.arraycopy(isFrameDisable, 0, this.isFrameDisable, 0, isFrameDisable.length);

        this.isFromDatabase = isFromDatabase;
        dailyTaskCount = new DailyTaskCounter(context);
        questCounts = new QuestCounter(context);
        // The context must be an Activity; any other Context fails this cast with a
        // ClassCastException.
        activity = (Activity) context;
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Row count comes only from the task ids, whatever the lengths of the other arrays.
        return taskIdArr.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, rather than any task data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row replaces this fresh holder with the one in its tag, so a new holder is
        // only kept for newly inflated rows.
        holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_questdata, null);

            holder.taskName = (TextView) convertView.findViewById(R.id.taskname);
            holder.questImage = (ImageView) convertView.findViewById(R.id.imgsample);
            holder.completeText = (TextView) convertView.findViewById(R.id.tvcomplete);
            holder.frame = (FrameLayout) convertView.findViewById(R.id.quest_frm);
            holder.chipsText = (TextView) convertView.findViewById(R.id.chips);
            holder.taskLayout = (LinearLayout) convertView.findViewById(R.id.lntask);
            holder.progressLayout = (RelativeLayout) convertView.findViewById(R.id.progress_id);
            holder.seekBar = (SeekBar) convertView.findViewById(R.id.seekBar1);
            holder.seekBar.setVisibility(View.VISIBLE);
            holder.claimButton = (Button) convertView.findViewById(R.id.btnclaim);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        screenHeight = convertView.getResources().getDisplayMetrics().heightPixels;
        screenWidth = convertView.getResources().getDisplayMetrics().widthPixels;

        // 44 / 2 is integer division giving 22, which is scaled by screen width and applied in
        // pixels. The padding below likewise scales 10 / 2 = 5.
        holder.claimButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleToWidth(44 / 2));
        holder.chipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleToWidth(44 / 2));
        holder.taskName.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleToWidth(44 / 2));
        holder.completeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleToWidth(44 / 2));

        holder.frame.setPadding(scaler.scaleToWidth(10 / 2), scaler.scaleToHeight(10 / 2), scaler.scaleToWidth(10 / 2),
                scaler.scaleToHeight(10 / 2));

        // Must come after holder is assigned, since applyLayout sets layout params on the holder's
        // image, button and frame.
        applyLayout(convertView);

        holder.taskName.setText("" + taskNameArr[position]);
        // Builds the status text, prefix, space, done count, the of_ string, then target count.
        // For example, 3 done of 10 gives the prefix, " 3", that string, then "10".
        holder.completeText.setText(
                taskCompletedArr[position] + " " + GameConfig.formatNumber(tasknameComplete[position]) + activity.getString(R.string.of_)
                        + GameConfig.formatNumber(TasknameCompleteOutOf[position]));
        // Max is the target and progress is the done count, so 3 of 10 fills three tenths of the
        // bar.
        holder.seekBar.setMax(TasknameCompleteOutOf[position]);
        holder.seekBar.setProgress(tasknameComplete[position]);
        holder.seekBar.setClickable(false);
        // The progress bar is display only, swallow all touches
        holder.seekBar.setOnTouchListener((v, event) -> consumeTouch(v, event));
        holder.chipsText.setText("" + GameConfig.formatNumber(chipsArr[position]));

        // Both branches set alpha and bar visibility because a recycled row keeps the previous
        // row's state. The true branch also replaces the status text written above.
        if (isFrameDisable[position]) {
            holder.frame.setAlpha(0.5f);
            holder.seekBar.setVisibility(View.GONE);
            holder.completeText.setText(activity.getString(R.string.all_are_claim));
        } else {
            holder.frame.setAlpha(1f);
            holder.seekBar.setVisibility(View.VISIBLE);
        }

        // Acts on the holder bound just above, setting this row's button active and pulsing or
        // disabled.
        if (claimEnable[position]) {
            startClaimPulse();
        } else
            stopClaimPulse();

        // The click handler reads the row's holder from this tag, since the shared field will by
        // then point at whichever row was bound last.
        holder.claimButton.setTag(holder);
        holder.claimButton.setOnClickListener(v -> claimReward(position, v));
        return convertView;
    }

    private void claimReward(int position, View v) {
        // Ignore clicks within one second of the previous one
        if (SystemClock.elapsedRealtime() > lastClickTime + 1000) {
            lastClickTime = SystemClock.elapsedRealtime();
            // The clicked row's holder, which the button carries, is the one refreshed below.
            holder = (ViewHolder) v.getTag();
            holder.claimButton.clearAnimation();
            // The reward is added to the balance, e.g. a balance of 5000 with a 250-chip reward
            // gives 5250.
            long chipBalance = PreferenceManager.getChips() + chipsArr[position];
            PreferenceManager.setChips(chipBalance);
            if (Dashboard.handler != null) {
                Message msg = new Message();
                // Sent before the claim-specific message below, on every accepted claim, whenever
                // the handler exists.
                msg.what = 1008;
                Dashboard.handler.sendMessage(msg);
            }
            if (isFromDatabase) {

                // Records the claim under the task id, passing the row's target count.
                questCounts.claimQuest(taskIdArr[position], TasknameCompleteOutOf[position]);
                Message msg = new Message();
                msg.arg1 = 1;
                msg.obj = String.valueOf(chipsArr[position]);
                // What 35 carries the reward as a string in obj, with arg1 1 for the quest store
                // here and 0 for the daily-task store below.
                msg.what = 35;
                Message ms = new Message();
                ms.copyFrom(msg);
                if (Dashboard.handler != null) {
                    Dashboard.handler.sendMessage(msg);
                }

            } else {
                dailyTaskCount.claimTask(taskIdArr[position]);

                Message msg = new Message();
                msg.arg1 = 0;
                msg.obj = String.valueOf(chipsArr[position]);
                msg.what = 35;
                Message ms = new Message();
                ms.copyFrom(msg);
                if (Dashboard.handler != null) {
                    Dashboard.handler.sendMessage(msg);
                }

            }

            // Passes the task id for the store lookup and the row position as the array slot to
            // rewrite.
            refreshTask(taskIdArr[position], isFromDatabase, position);
        }
        // Runs on every click, including clicks ignored by the time check above.
        activity.finish();
    }

    /**
     * Reloads one task from its store by id, redraws the clicked row's holder with the result and
     * writes the values back into slot arrpos, so that the next getView shows the claimed state.
     */
    private void refreshTask(int pos, boolean isFromDB, int arrpos) {
        // pos is a task id passed to the counters, while arrpos is the row slot in this adapter's
        // arrays.
        int chips = 0;
        String taskName;
        String taskNameSort;
        String taskNameCompleted;
        int tbl_complete = 0;
        int tbl_outOfcomplete = 0;
        boolean isClaimEnable = false;
        boolean isFrameDisable = false;

        DebugLog.logVersion("KKKKKKKKKKKK>>> " + pos + " " + arrpos);

        // Every value is read from the same store that claimReward just updated, so the row shows
        // the state after the claim.
        if (isFromDB) {
            chips = questCounts.getReward(pos);
            taskName = questCounts.getTaskName(pos);
            taskNameSort = questCounts.getTaskNameSort(pos);
            taskNameCompleted = questCounts.getTaskCompleted(pos);
            tbl_complete = questCounts.getProgress(pos);
            tbl_outOfcomplete = questCounts.getTarget(pos);
            isClaimEnable = questCounts.isClaimEnabled(pos);
            isFrameDisable = questCounts.isAllClaimed(pos);
        } else {
            chips = dailyTaskCount.getReward(pos);
            taskName = dailyTaskCount.getTaskName(pos);
            taskNameSort = dailyTaskCount.getTaskNameSort(pos);
            taskNameCompleted = dailyTaskCount.getTaskCompleted(pos);
            tbl_complete = dailyTaskCount.getProgress(pos);
            tbl_outOfcomplete = dailyTaskCount.getTarget(pos);
            isClaimEnable = dailyTaskCount.isClaimEnabled(pos);
            isFrameDisable = dailyTaskCount.isAllClaimed(pos);
        }

        DebugLog.logVersion("KKKKKKKKKKKK>>> chips " + chips);
        DebugLog.logVersion("KKKKKKKKKKKK>>> taskname " + taskName);
        DebugLog.logVersion("KKKKKKKKKKKK>>> tasknamesort " + taskNameSort);
        DebugLog.logVersion("KKKKKKKKKKKK>>> taskcompleted " + taskNameCompleted);
        DebugLog.logVersion("KKKKKKKKKKKK>>> complete " + tbl_complete);
        DebugLog.logVersion("KKKKKKKKKKKK>>> outOfcomplete " + tbl_outOfcomplete);
        DebugLog.logVersion("KKKKKKKKKKKK>>> isClaimEnable " + isClaimEnable);
        DebugLog.logVersion("KKKKKKKKKKKK>>> isFrameDisable " + isFrameDisable);

        holder.taskName.setText("" + taskName);
        // Unlike getView, this writes the raw counts and a literal " Of " rather than formatNumber
        // and the of_ string.
        holder.completeText.setText(taskNameCompleted + " " + tbl_complete + " Of " + tbl_outOfcomplete);
        holder.seekBar.setMax(tbl_outOfcomplete);
        holder.seekBar.setProgress(tbl_complete);
        holder.chipsText.setText("" + GameConfig.formatNumber(chips));
        if (isFrameDisable) {
            holder.frame.setAlpha(0.5f);
        } else
            holder.frame.setAlpha(1f);

        // These calls act on the field holder, which claimReward has just set to the clicked row's
        // holder.
        if (isClaimEnable) {
            startClaimPulse();
        } else
            stopClaimPulse();

        // Writing back matters because the notifyDataSetChanged call below makes the list rebind
        // rows through getView, which reads only these arrays.
        this.taskNameArr[arrpos] = taskName;
        this.taskCompletedArr[arrpos] = taskNameCompleted;
        this.TasknameCompleteOutOf[arrpos] = tbl_outOfcomplete;
        this.chipsArr[arrpos] = chips;
        this.tasknameComplete[arrpos] = tbl_complete;
        this.claimEnable[arrpos] = isClaimEnable;
        this.isFrameDisable[arrpos] = isFrameDisable;
        this.notifyDataSetChanged();
    }

    private void startClaimPulse() {
        // Scales from 1 to 1.3 in both axes about the button's centre. With REVERSE and INFINITE
        // repeats, it grows for 800 ms and shrinks for 800 ms in a loop until cleared.
        ScaleAnimation anim = new ScaleAnimation(1, 1.3f, 1, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(800);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        holder.claimButton.setAlpha(1f);
        holder.claimButton.setEnabled(true);
        holder.claimButton.setBackgroundResource(R.drawable.active_claim);
        holder.claimButton.setAnimation(anim);
    }

    private void stopClaimPulse() {
        // Dims, disables and stops the pulse, so a claimed or not-yet-claimable row cannot be
        // clicked.
        holder.claimButton.setAlpha(0.6f);
        holder.claimButton.setEnabled(false);
        holder.claimButton.setBackgroundResource(R.drawable.desableclaim_button);
        holder.claimButton.clearAnimation();
    }

    private void applyLayout(View vi) {
        // Every size here is a design value scaled to the screen; the image gets an 80 by 80
        // scaled box centred vertically.
        int qleftwidth = scaler.scaleToWidth(80);
        int qleftheight = scaler.scaleToHeight(80);
        FrameLayout.LayoutParams qleft = new FrameLayout.LayoutParams(qleftwidth, qleftheight, Gravity.CENTER_VERTICAL);
        qleft.leftMargin = scaler.scaleToWidth(40);
        holder.questImage.setLayoutParams(qleft);

        // These casts require lntask, lnchips and quest_frm to sit in a FrameLayout, and the views
        // read later to sit in a LinearLayout. Otherwise a ClassCastException is thrown.
        FrameLayout.LayoutParams qtask = (FrameLayout.LayoutParams) vi.findViewById(R.id.lntask).getLayoutParams();
        qtask.width = scaler.scaleToWidth(560);
        // A negative scaled margin shifts the task column 100 design units left.
        qtask.leftMargin = scaler.scaleToWidth(-100);

        FrameLayout.LayoutParams qchip = (FrameLayout.LayoutParams) vi.findViewById(R.id.lnchips).getLayoutParams();
        qchip.rightMargin = scaler.scaleToWidth(440 / 2);
        qchip.width = scaler.scaleToWidth(100);

        // Sets the shared scaled size, which the next two lines read before any later call
        // overwrites it.
        scaler.setScaledSize(40, 40);
        LinearLayout.LayoutParams qchipsImg = (LinearLayout.LayoutParams) vi.findViewById(R.id.ivchip).getLayoutParams();
        qchipsImg.height = scaler.scaledHeight;
        qchipsImg.width = scaler.scaledWidth;

        LinearLayout.LayoutParams qchipText = (LinearLayout.LayoutParams) vi.findViewById(R.id.chips).getLayoutParams();
        qchipText.topMargin = scaler.scaleToHeight(7);

        LinearLayout.LayoutParams qnamevi = (LinearLayout.LayoutParams) vi.findViewById(R.id.taskname).getLayoutParams();

        LinearLayout.LayoutParams qComplete = (LinearLayout.LayoutParams) vi.findViewById(R.id.tvcomplete).getLayoutParams();
        qComplete.topMargin = scaler.scaleToHeight(7);

        scaler.setScaledSize(530, 12);
        LinearLayout.LayoutParams qprog = (LinearLayout.LayoutParams) vi.findViewById(R.id.progress_id).getLayoutParams();
        qprog.height = scaler.scaledHeight;
        qprog.width = scaler.scaledWidth;
        qprog.topMargin = scaler.scaleToHeight(8);


        // 97 * 2 gives a 194-unit-wide, 99-unit-high button, pinned right and centred vertically.
        scaler.setScaledSize(97 * 2, 99);
        FrameLayout.LayoutParams qbtn = new FrameLayout.LayoutParams(scaler.scaledWidth, scaler.scaledHeight,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        holder.claimButton.setLayoutParams(qbtn);

        FrameLayout.LayoutParams qfram = (FrameLayout.LayoutParams) vi.findViewById(R.id.quest_frm).getLayoutParams();
        // Fixes each row's frame height at 120 scaled units.
        qfram.height = scaler.scaleToHeight(120);
        holder.frame.setLayoutParams(qfram);

    }

    /**
     * Returning true reports every touch as handled, so the display-only SeekBar never moves its
     * thumb.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Caches the views of one inflated row. It is stored as the tag of both the row and its claim
     * button.
     */
    class ViewHolder {

        // Image view for showing image for specific task
        ImageView questImage;
        // Text view for showing task done or not
        TextView completeText, chipsText;
        // Text view for showing task name
        TextView taskName;

        RelativeLayout progressLayout;
        LinearLayout taskLayout;

        /**
         * Its max and progress are set from the target and done counts on each bind and refresh.
         */
        SeekBar seekBar;
        Button claimButton;
        FrameLayout frame;
    }
}
