/*
 * Shows live readings from a connected Bluetooth LE device and a stored list of past readings, and
 * handles the connect, calibrate, save and clear actions. On creation it registers for EventBus
 * events and fills the RecyclerView from UA.getList. It then opens ScanActivity on top so a device
 * can be picked. Ble events arrive in onBleEvent on the main thread: CHANGED packets are parsed
 * and passed to mNumView.setUA, and DISCONNECTED sends the user back to scanning unless
 * ScanActivity.mIsShow is already true. Button handlers check the static Ble.mState before sending
 * or disconnecting, and save and clear both end with loadData so the list matches storage.
 */
package com.cyvaza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.cyvaza.R;
import com.cyvaza.databinding.ItemDataBinding;
import com.cyvaza.db.UA;
import com.cyvaza.dialog.ConfirmDialog;
import com.cyvaza.dialog.WaitDialog;
import com.cyvaza.unit.Ble;
import com.cyvaza.unit.Common;
import com.cyvaza.unit.Timeout;
import com.cyvaza.view.NumView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    @BindView(R.id.numView) NumView mNumView;
    @BindView(R.id.list) RecyclerView mList;
    private ListAdapter mAdapter;


    /**
     * ScanActivity is started at the end of setup, so it opens over a fully built main screen and
     * a device is chosen first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        ImmersionBar.with(this).init();
        ImmersionBar.setFitsSystemWindows(this);

        EventBus.getDefault().register(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new ListAdapter();
        mList.setAdapter(mAdapter);
        loadData();

        Intent intent = new Intent(MainActivity.this, ScanActivity.class);
        startActivity(intent);
    }


    /**
     * Unregistering keeps Ble events from reaching a destroyed activity, and Ble.close runs
     * whenever the main screen goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Ble.close();
    }

    /**
     * confirmExit gets the key first; the default key handling runs only when it returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (confirmExit(keyCode, event))
        {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Replaces the adapter's list with a fresh result of UA.getList and redraws every row, because
     * the whole list may have changed.
     */
    private void loadData()
    {
        mAdapter.mItems = UA.getList(getApplicationContext());
        mAdapter.notifyDataSetChanged();
    }


    /**
     * No button is bound to this method; onBleEvent calls it on disconnect. Any state other than
     * NONE is closed first, so the scan screen starts from a released connection.
     */
    public void onClickScan()
    {
        if (Ble.mState != Ble.BleState.NONE) {
            Ble.close();
        }
        Intent intent = new Intent(MainActivity.this, ScanActivity.class);
        startActivity(intent);
    }

    /**
     * The state is checked here and again in onOk because the connection can change while the
     * dialog is open. The fixed six-byte message is sent only if the state is still DISCOVERED
     * when the user confirms.
     */
    @OnClick(R.id.btn_check)
    public void onClickCheck()
    {
        if (Ble.mState != Ble.BleState.DISCOVERED) {
            ToastUtils.show("设备未连接");
            return;
        }

        ConfirmDialog.showMessage(getSupportFragmentManager(), "校准前请确保设备没有连接负载！", new ConfirmDialog.OnEvent() {
            @Override
            public void onOk() {
                if (Ble.mState == Ble.BleState.DISCOVERED) {
                    byte[] msg = {0x55, (byte) 0xAA, 0x5A, (byte) 0xA5, 0x0D, 0x0A};
                    Ble.send(msg);
                    ToastUtils.show("校准命令已发送成功");
                }
                else {
                    ToastUtils.show("设备未连接");
                }
            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * With no connection the scan screen opens directly. Otherwise, after confirmation,
     * Ble.disconnect runs and a wait dialog is shown. A Timeout of 1000 on a new Handler later
     * closes the dialog and opens ScanActivity.
     */
    @OnClick(R.id.btn_ble)
    public void onClickBle()
    {
        if (Ble.mState == Ble.BleState.NONE) {
            Intent intent = new Intent(MainActivity.this, ScanActivity.class);
            startActivity(intent);

        }
        else {
            ConfirmDialog.showMessage(getSupportFragmentManager(), "将断开当前设备的连接，确认吗？", new ConfirmDialog.OnEvent() {
                @Override
                public void onOk() {
                    Ble.disconnect();
                    WaitDialog.showDialog(getFragmentManager(), "");
                    new Timeout(new Handler(), 1000, new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.closeDialog();
                            Intent intent = new Intent(MainActivity.this, ScanActivity.class);
                            startActivity(intent);
                        }
                    }).start();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * Reloads after mNumView.save so the list reflects whatever the save stored.
     */
    @OnClick(R.id.btn_save)
    public void onClickSave()
    {
        mNumView.save();
        loadData();
    }

    /**
     * Nothing is deleted unless the user confirms; onOk removes all entries through UA.deleteAll
     * and then reloads the now empty list.
     */
    @OnClick(R.id.btn_clear)
    public void onClickClear()
    {
        ConfirmDialog.showMessage(getSupportFragmentManager(), "是否全部清空存储数据?", new ConfirmDialog.OnEvent() {
            @Override
            public void onOk() {
                UA.deleteAll(getApplicationContext());
                loadData();
            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * Runs on the main thread, so views can be updated directly from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleEvent(Ble.BleEvent event)
    {
        switch (event.getAction())
        {
            case CHANGED:
            {
                byte[] value = event.getBytes("value");

                Common.log(Common.bytesToHexString(value, " "));
                // Only 10-byte packets whose first byte is 0x43 are read, and bytes 3 to 7 are
                // taken as five characters of text. Byte 1 picks the format: 0x41 parses an
                // integer with type 0, and 0x42 parses a number and divides it by ten with type 1,
                // so text parsed as 1234 gives 123.4. Any other byte 1 leaves number 0 and type 0
                // for setUA.
                if (value.length == 10 && value[0] == 0x43) {
                    String data = "" + (char) value[3] + (char) value[4] + (char) value[5] + (char) value[6] + (char) value[7];
                    float number = 0;
                    int type = 0;
                    if (value[1] == 0x41) {
                        number = Common.getInt(data, 0);
                        type = 0;
                    } else if (value[1] == 0x42) {
                        number = Common.getFloat(data, 0) / 10f;
                        type = 1;
                    }

                    mNumView.setUA(type, number);
                }
            }
            break;

            case DISCONNECTED:
            {
                // When the scan screen is already up, it reconnects on its own, and this check
                // keeps a second scan screen from opening.
                if(ScanActivity.mIsShow){
                    return;
                }
                //断开，去搜索页面
                onClickScan();
            }
            break;
        }
    }


    /**
     * Keeps the item binding so onBindViewHolder can reach txtA and txtTime without lookups.
     */
    class ItemView extends RecyclerView.ViewHolder
    {
        private ItemDataBinding binding;

        public ItemView(ItemDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


    /**
     * mItems is replaced wholesale by loadData rather than edited in place.
     */
    class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<UA> mItems = new ArrayList<>();


        public ListAdapter(){
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemView(ItemDataBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }


        /**
         * Type 0 rows show ua cast to int, which drops any fraction, and other types show the full
         * value. Any exception while binding is printed, and the row keeps whatever it showed
         * before.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position ) {
            try
            {
                holder.itemView.setTag(position);
                final ItemView item = (ItemView)holder;
                final UA info = mItems.get(position);
                if(info.type == 0) {
                    item.binding.txtA.setText("" + (int)info.ua);
                }
                else {
                    item.binding.txtA.setText("" + info.ua);
                }
                item.binding.txtTime.setText(Common.formatPHPTime(info.add_time));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}
