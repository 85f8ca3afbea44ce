/*
 * Shows controls and readings for a connected BLE board. Its buttons post SendCommand or
 * Disconnect events on the default EventBus, and public update methods take reply bytes or levels
 * from other code and apply them to text views on the UI thread. Command buttons start hidden;
 * showViewControls reveals them and starts a polling thread that requests water level and
 * temperature every five seconds. The polling runs until stopThreads or onDestroy clears its
 * running flag.
 */
package com.dornero.psitech.controller.ui.ble.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dornero.psitech.R;
import com.dornero.psitech.controller.ui.ble.Protocol;
import com.dornero.psitech.controller.ui.ble.services.BleEvent;

import org.greenrobot.eventbus.EventBus;

public class ChatFragment extends Fragment {


  /**
   * Attaches an empty argument Bundle so getArguments() on the new fragment returns a Bundle, not
   * null.
   */
  public static ChatFragment newInstance() {
    ChatFragment fragment = new ChatFragment();
    fragment.setArguments(new Bundle());
    return fragment;
  }

  View startJob;
  View startAdminJob;
  View finishJob;
  View disconnectBluetooth;
  TextView tvNewFWVersion;
  TextView tvBoardId;
  TextView boilerTemp;
  TextView boxTemp;
  TextView levelWaterBoiler;
  TextView levelWaterBox;
  View rootView;

  /**
   * Polling thread started by showViewControls; it is null until that first runs and is replaced
   * on each later call.
   */
  ThreadUIUpdate currentUIUpdateThread;

  /**
   * Unlike showViewControls, this neither hops to the UI thread nor starts polling, so it must be
   * called on the UI thread after onViewCreated has bound the views.
   */
  public void showControlsAfterConnectSuccess() {
    Log.e("DevTag", "showControlsAfterConnectSuccess");
    finishJob.setVisibility(View.VISIBLE);
    startJob.setVisibility(View.VISIBLE);
    startAdminJob.setVisibility(View.VISIBLE);
  }

  @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    return inflater.inflate(R.layout.fragment_chat, container, false);
  }

  @Override public void onViewCreated(@NonNull final View root_view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(root_view, savedInstanceState);

    // Every view field is bound here, so the show, hide and update methods fail with a
    // NullPointerException if called before this point.
    rootView = root_view;
    tvNewFWVersion = root_view.findViewById(R.id.tvNewFWVersion);
    tvBoardId = root_view.findViewById(R.id.tvBoardId);
    startJob = root_view.findViewById(R.id.startJob);
    startAdminJob = root_view.findViewById(R.id.startJobAdmin);
    finishJob = root_view.findViewById(R.id.finishJob);
    disconnectBluetooth = root_view.findViewById(R.id.disconnectBluetooth);
    boilerTemp = root_view.findViewById(R.id.tvBoilerTemp);
    boxTemp = root_view.findViewById(R.id.tvBoxTemp);
    levelWaterBoiler = root_view.findViewById(R.id.tvLevelBoiler);
    levelWaterBox = root_view.findViewById(R.id.tvLevelBox);


    startJob.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // A new Protocol is built for each click, and the resulting frame goes out through
        // whatever EventBus subscriber handles SendCommand.
        EventBus.getDefault().post(new BleEvent.SendCommand(new Protocol().frame_start_user()));
      }
    });

    finishJob.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        EventBus.getDefault().post(new BleEvent.SendCommand(new Protocol().frame_finish()));
      }
    });

    startAdminJob.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        EventBus.getDefault().post(new BleEvent.SendCommand(new Protocol().frame_start_admin()));
      }
    });

    disconnectBluetooth.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        EventBus.getDefault().post(new BleEvent.Disconnect());
        // The Disconnect event is posted before the activity finishes, so subscribers receive it
        // even as this screen closes.
        getActivity().finish();
      }
    });
    // Command buttons stay hidden until a later call to showViewControls or
    // showControlsAfterConnectSuccess; only the disconnect button is visible at first.
    hideViewControls();
  }

  public void hideViewControls(){
    startJob.setVisibility(View.INVISIBLE);
    startAdminJob.setVisibility(View.INVISIBLE);
    finishJob.setVisibility(View.INVISIBLE);
    disconnectBluetooth.setVisibility(View.VISIBLE);
  }

  /**
   * Clearing isRunning lets the loop end after its current sleep, so one more poll may still be
   * sent. A null currentUIUpdateThread throws, and that exception is caught and printed here.
   */
  public void stopThreads(){
    try {
      currentUIUpdateThread.isRunning = false;
      currentUIUpdateThread.instance = null;
    }catch (Exception e){
      e.printStackTrace();
    }
  }
  public void showViewControls(){    getActivity().runOnUiThread(new Runnable() {
    @Override
    public void run() {
      startJob.setVisibility(View.VISIBLE);
      startAdminJob.setVisibility(View.VISIBLE);
      finishJob.setVisibility(View.VISIBLE);
      disconnectBluetooth.setVisibility(View.VISIBLE);

      // Stops the previous poller before a new one is made, so only one thread is left posting
      // requests.
      if(currentUIUpdateThread != null){
        stopThreads();
      }

      currentUIUpdateThread = new ThreadUIUpdate();
      // The fragment must be set before start(), because run() returns at once when instance is
      // null.
      currentUIUpdateThread.instance = ChatFragment.this;
      currentUIUpdateThread.start();
    }
  });}

  public static class ThreadUIUpdate extends Thread {
    ChatFragment instance;
    volatile boolean isRunning = true;
    @Override public void run() {
      super.run();
      try {
        // Visibility is checked only once, at start; if the fragment is not visible then, the
        // thread ends without polling, and later visibility changes do not stop the loop.
        if(instance == null || !instance.isVisible())
          return;
        // Poll water level and temperature every 5 seconds until stopped
        while (isRunning){
          EventBus.getDefault().post(new BleEvent.SendCommand(new Protocol().frame_water_level()));
          EventBus.getDefault().post(new BleEvent.SendCommand(new Protocol().frame_get_temperature()));

          // The sleep is also where an interrupt would land; the catch below ends the thread on
          // it.
          Thread.sleep(5000);
        }
      }catch  (Exception e){
        e.printStackTrace();
      }
    }
  }

  public void updateFWInfo(byte[] data){
    try{
      // Runs the parse on the UI thread. If getActivity() returns null, the NullPointerException
      // is caught and only logged.
      getActivity().runOnUiThread(new UpdateTextUIFWVersion(this,data));
    }catch (Exception e){
      Log.e("DevTag","error="+e.getMessage());
    }
  }

  @Override public void onDetach() {
    super.onDetach();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if(currentUIUpdateThread != null){
      stopThreads();
    }
  }

  public static class UpdateTextUIFWVersion implements Runnable{
    ChatFragment view;
    byte[] data;
    public UpdateTextUIFWVersion(ChatFragment view,byte[] data){
      this.view = view;
      this.data = data;
    }

    @Override public void run() {
      try {
        // Bytes 5 and 6 are read as unsigned. For example, 0x01 and 0x04 display as version "1.4".
        int major = (data[5] & 0xFF);
        int minor = (data[6] & 0xFF);

        // The four bytes are added, not shifted together. For example, bytes 1, 2, 3 and 4 give
        // "10".
        int serialNumber = ((data[7] & 0xFF)  + (data[8] & 0xFF)  + (data[9] & 0xFF)  + (data[10] & 0xFF));

        String version = major + "." + minor;
        String serial = serialNumber+"";
        Log.e("DevTag","UpdateTextUIFWVersion");
        view.tvBoardId.setText(serial);
        view.tvNewFWVersion.setText(version);
      }catch (Exception e){
        Log.e("DevTag","Error="+e.getMessage());
      }
    }
  }

  public  void updateTemp(byte[] data){
    try{
      getActivity().runOnUiThread(new UpdateTempRunable(this,data));
    }catch (Exception e){
      Log.e("DevTag","error="+e.getMessage());
    }
  }

  public static class UpdateTempRunable implements Runnable{
    ChatFragment view;
    byte[] ackMsg;
    public UpdateTempRunable(ChatFragment view,byte[] ackMsg){
      this.view = view;
      this.ackMsg = ackMsg;
    }

    @Override public void run() {

      // Bytes 5–8 form a big-endian int. For example, 00 00 09 C4 is 2500, which becomes 25 after
      // the division by 100 below.
      int boilerTemp = ((ackMsg[5] & 0xFF) << 24) | ((ackMsg[6] & 0xFF) << 16)
          | ((ackMsg[7] & 0xFF) << 8) | (ackMsg[8] & 0xFF);

      // Bytes 9–12 are read the same way but divided by 1000, so 00 00 61 A8 (25000) also shows
      // 25.
      int boxTemp = ((ackMsg[9] & 0xFF) << 24) | ((ackMsg[10] & 0xFF) << 16)
          | ((ackMsg[11] & 0xFF) << 8) | (ackMsg[12] & 0xFF);

      // Integer division truncates toward zero, so 2599 shows as 25.
      boilerTemp /= 100;
      boxTemp /=1000;

      view.boxTemp.setText(""+boxTemp);
      view.boilerTemp.setText(""+boilerTemp);
    }
  }
  public void setWaterLevel(int waterLevelBox, int waterLevelBoiler) {
    // The argument order is box level first, then boiler level, matching the constructor.
    getActivity().runOnUiThread(new UpdateWaterLevelRunable(waterLevelBox, waterLevelBoiler, this));
  }

  public static class UpdateWaterLevelRunable implements Runnable {
    int waterLevelBox;
    int waterLevelBoiler;
    ChatFragment view;
    public UpdateWaterLevelRunable(int level,int waterLevelBoiler,ChatFragment view){
      this.waterLevelBox = level;
      this.waterLevelBoiler = waterLevelBoiler;
      this.view = view;
    }

    @Override public void run() {
      String waterlevelBox = "";
      // The three tests cover every int without overlap: at most 1 gives the first label, exactly
      // 2 the second, and above 2 the third.
      if(waterLevelBox <=1){
        waterlevelBox = "Thấp";
      }
      if(waterLevelBox == 2){
        waterlevelBox = "Trung bình";
      }
      if(waterLevelBox >2){
        waterlevelBox = "Cao";
      }

      view.levelWaterBox.setText(waterlevelBox);



      String waterlevelBoiler = "";
      // The boiler level uses the same thresholds and labels as the box level above.
      if(waterLevelBoiler <= 1){
        waterlevelBoiler = "Thấp";
      }
      if(waterLevelBoiler == 2){
        waterlevelBoiler = "Trung bình";
      }
      if(waterLevelBoiler > 2){
        waterlevelBoiler = "Cao";
      }

      view.levelWaterBoiler.setText(waterlevelBoiler);

    }
  }

}
