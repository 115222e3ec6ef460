/*
 * Scans for Bluetooth LE devices, lists those whose names start with Amm or Wei, and connects to
 * the one the user taps. If the scan timeout fires while the list has entries, it connects to the
 * first one instead. Ble results reach onBleEvent over EventBus: SCAN adds new devices,
 * DISCONNECTED retries the connection, and DISCOVERED posts a READY event and closes the screen.
 * The static mIsShow flag is true from onCreate to onDestroy so MainActivity can tell this screen
 * is up. The chosen address and name are kept in static fields, and showScan and showMsg switch
 * between a scanning panel and a message panel.
 */
package com.cyvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.gyf.immersionbar.ImmersionBar;
import com.cyvaza.R;
import com.cyvaza.dialog.WaitDialog;
import com.cyvaza.unit.Ble;
import com.cyvaza.unit.HorizontalListView;
import com.cyvaza.unit.Timeout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanActivity extends BaseActivity {

    /**
     * MainActivity reads this flag so a disconnect does not open a second scan screen.
     */
    public static boolean mIsShow = false;

    @BindView(R.id.txt_msg) TextView mTxtMsg;
    @BindView(R.id.ll_scan) LinearLayout mLLScan;
    @BindView(R.id.ll_msg) LinearLayout mLLMsg;
    @BindView(R.id.btn_search) Button mBtnSearch;
    @BindView(R.id.list) HorizontalListView list;
    @BindView(R.id.rotate) ImageView mRotate;
    @BindView(R.id.txt_connect_msg) TextView mTxtConnectMsg;
    @BindView(R.id.txt_scaning) TextView mTxtScaning;
    private ScanAdapter adapter;
    private Timeout mTimeout;

    /**
     * Set in onListItemClick and reused by the reconnect attempts in onBleEvent.
     */
    public static String mDeviceAddress = "";
    public static String mDeviceName = "未知";
    /**
     * Counts disconnects since the last chosen connect, and it is reset to 0 before each new
     * connect.
     */
    private int mConnectionNum = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
        ImmersionBar.with(this).init();
        ImmersionBar.setFitsSystemWindows(this);

        EventBus.getDefault().register(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mIsShow = true;

        // The Timeout created below with 8000 either reports that nothing was found or, if the
        // list has entries, connects to the first one through onListItemClick(0). showScan then
        // starts the first scan.
        adapter = new ScanAdapter(this);
        list.setAdapter(adapter);

        //超时时间
        mTimeout = new Timeout(handler, 8000, new Runnable() {
            @Override
            public void run() {
                if (adapter.getCount() == 0) {
                    showMsg("请确认设备蓝牙处于开启状态");
                } else {
                    onListItemClick(0);
                }
            }
        });

        showScan();
    }


    //页面销毁
    @Override
    protected void onDestroy() {
        // Stops the scan and its timeout and clears mIsShow, so MainActivity again reacts to
        // disconnects.
        super.onDestroy();
        bleStopScan();
        EventBus.getDefault().unregister(this);
        mIsShow = false;
    }


    /**
     * For request code 1000, RESULT_OK restarts scanning and any other result shows a message
     * instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1000) {
            if(resultCode == RESULT_OK){
                showScan();
            }
            else {
                showMsg("禁用蓝牙将无法正常使用");
            }
        }
    }


    @OnClick(R.id.btn_search)
    public void onClickSearch()
    {
        showScan();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleEvent(Ble.BleEvent event)
    {
        switch (event.getAction())
        {
            case SCAN:
            {
                String name = event.getString("name");
                String address = event.getString("address");

                // Names not starting with Amm or Wei are ignored, and so are addresses already
                // listed, so each device appears once. A second report for the same address is
                // dropped.
                if( (!name.startsWith("Amm") && !name.startsWith("Wei")) || adapter.containsItem(address) ) {
                    break;
                }

                ItemData data = new ItemData();
                data.mName = name;
                data.mAddress = address;

                adapter.addItem(data);
                adapter.notifyDataSetChanged();

                // The connect hint is shown once at least one device is listed.
                mTxtConnectMsg.setVisibility(View.VISIBLE);
            }
            break;

            // 连接断开时重连，最多两次
            case DISCONNECTED:
            {
                // The pre-increment makes the first two disconnects, at counts 1 and 2, call
                // Ble.connect again. The third and later disconnects give up.
                if(++mConnectionNum < 3) {
                    Ble.connect(mDeviceAddress);
                }
            }
            break;

            case DISCOVERED:
            {
                // Closes the connecting dialog and posts READY for other subscribers, then
                // finishes and returns to MainActivity.
                WaitDialog.closeDialog();
                EventBus.getDefault().post(new Ble.BleEvent(Ble.BleAction.READY));
                finish();
            }
            break;
        }
    }


    /**
     * The scan steps run inside the Runnable given to Ble.requestPermission. The timeout starts
     * before Ble.scanStart, and if scanStart fails, showMsg reaches hideScan, which stops that
     * timeout again.
     */
    private void bleStartScan()
    {
        Ble.requestPermission(this, new Runnable() {
            @Override
            public void run() {
                bleStopScan();
                // Both calls clear the same list, and the adapter is redrawn empty before new
                // results arrive.
                adapter.mItems.clear();
                adapter.clearItems();
                adapter.notifyDataSetChanged();

                mTimeout.start();
                if (Ble.scanStart()) {
                    mTxtScaning.setVisibility(View.VISIBLE);
                    Animation rotate = AnimationUtils.loadAnimation(ScanActivity.this, R.anim.rotate);
                    rotate.setInterpolator(new LinearInterpolator());
                    mRotate.startAnimation(rotate);
                } else {
                    showMsg("请检查蓝牙是否已打开");
                }
            }
        });
    }


    /**
     * Calls mTimeout.stop alongside Ble.scanStop, so every path that ends a scan also stops its
     * timeout.
     */
    private void bleStopScan()
    {
        mTimeout.stop();
        Ble.scanStop();
    }


    /**
     * Ends the scan and its animation before showing the text, so the message and the scanning
     * panel are never visible together.
     */
    private void showMsg(String msg) {
        hideScan();
        mTxtMsg.setText(msg);
        mLLMsg.setVisibility(View.VISIBLE);
    }

    /**
     * Starts from a stopped state so repeated searches do not overlap, then hides any message and
     * the connect hint. The list refills as SCAN events arrive.
     */
    private void showScan(){
        bleStopScan();
        bleStartScan();
        hideMsg();
        mTxtConnectMsg.setVisibility(View.GONE);
        mLLScan.setVisibility(View.VISIBLE);
    }

    private void hideScan() {
        mRotate.clearAnimation();
        bleStopScan();
        mLLScan.setVisibility(View.GONE);
    }

    private void hideMsg() {
        mLLMsg.setVisibility(View.GONE);
    }

    /**
     * The position is range-checked because the timeout also calls this with 0. The scan stops
     * before connecting, and the chosen device goes into the static fields. A wait dialog opens
     * with a 6000 timeout whose runnable closes Ble and shows a message. mConnectionNum is reset
     * so this connect gets its own two retries.
     */
    @OnItemClick(R.id.list)
    public void onListItemClick(int num) {
        if(num<0 || num>=adapter.mItems.size()){
            return;
        }
        bleStopScan();

        ItemData data = adapter.mItems.get(num);

        mDeviceAddress = data.mAddress;
        mDeviceName = data.mName;

        WaitDialog.showDialog(getFragmentManager(), "正在连接", 6000, new Runnable() {
            @Override
            public void run() {
                Ble.close();
                WaitDialog.closeDialog();
                showMsg("连接超时");
            }
        });

        mConnectionNum = 0;
        Ble.connect(mDeviceAddress);
    }



    /**
     * Holds the name and address of one scanned device; the address is the key for duplicate
     * checks.
     */
    class ItemData {
        public String mName;
        public String mAddress;
    }




    /**
     * Cached on each row view's tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        public TextView txtName;
    }

    /**
     * Backs the horizontal list; onListItemClick and bleStartScan also read mItems directly.
     */
    class ScanAdapter extends BaseAdapter {
        private Context context;
        public List<ItemData> mItems = new ArrayList<>();
        private LayoutInflater mInflater;


        public ScanAdapter(Context context) {
            this.context = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        /**
         * Returns null for an empty list and otherwise indexes mItems directly.
         */
        @Override
        public Object getItem(int position) {
            if (mItems.size() == 0) {
                return null;
            }

            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when one is given. A null name shows the same placeholder text as the
         * default mDeviceName.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_scan, null);
                viewHolder = new ViewHolder();
                viewHolder.txtName = convertView.findViewById(R.id.txt_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ItemData info = mItems.get(position);

            if (info.mName == null) {
                viewHolder.txtName.setText("未知");
            } else {
                viewHolder.txtName.setText(info.mName);
            }

            return convertView;
        }


        public void addItem(ItemData item) {
            mItems.add(item);
        }


        public void clearItems() {
            mItems.clear();
        }


        /**
         * Linear search by address that returns null when nothing matches; containsItem builds on
         * it.
         */
        public ItemData getItem(String address) {
            for(ItemData item : mItems) {
                if (item.mAddress.equals(address)) {
                    return item;
                }
            }

            return null;
        }


        public boolean containsItem(String address) {
            if (getItem(address) != null) {
                return true;
            } else {
                return false;
            }
        }
    }
}
