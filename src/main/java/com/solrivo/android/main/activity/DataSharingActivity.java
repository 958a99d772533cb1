/*
 * On creation it opens the sockets: a broadcast sender, a UDP receiver that shares the port, and,
 * when the port is free, a TCP server handed to UiTaskRunnable mode 10 on its own thread.
 * DataSharingTask modes 1 and 3 start on background threads, mode 0 runs after ten seconds, mode 4
 * runs when send is tapped, and mode 2 runs on destroy. Announcements update the device list on
 * the UI thread. handleClient reads each incoming TCP stream and inserts the rows this device
 * lacks.
 */
package com.solrivo.android.main.activity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import app.model.DeviceInfo;
import app.ui2.ItemAdapter;
import database.DatabaseHelper;

/**
 * Shares the history, favourites and word-of-the-day log with the app on other devices of the same
 * network. Devices find each other by UDP announcements (JSON with type and device_id) on PORT; the
 * tables are sent over TCP to the same port number, where each device runs a server while this
 * screen is open. The announcement address is the setting "share_address" (the network's broadcast
 * address by default).
 */
public class DataSharingActivity extends AppCompatActivity {
    public static final int PORT = 48123;
    /**
     * Only these tables are sent and counted in announcements; on receipt, handleClient drops rows
     * for any other table name.
     */
    public static final String[] TABLES = {"wn_history_new", "wn_lwp_new", "wn_word_of_day"};

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The task is kept as a field so that onDestroy can cancel the same callback that onCreate
     * scheduled.
     */
    public final Runnable timeoutTask = new DataSharingTask(this, 0);
    public ItemAdapter receiverAdapter;
    public TextView progressView;
    public DatagramSocket sendSocket;
    public DatagramSocket receiveSocket;
    public ServerSocket serverSocket;
    public InetSocketAddress broadcastAddress;
    public int deviceId;
    public String pendingMessage;
    public int sendIndex;
    public boolean sending;
    public DatabaseHelper database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_sharing);
        AppUtils.applyWindowSettings(this);
        database = AppUtils.openDatabase(this);
        progressView = (TextView) findViewById(R.id.progress);
        receiverAdapter = new ItemAdapter(1);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(receiverAdapter);

        deviceId = PrefUtils.getInt(this, 0, "share_device_id");
        // A stored 0 means no id yet. nextInt(Integer.MAX_VALUE - 1) gives 0 to MAX_VALUE - 2, so
        // adding 1 keeps the id between 1 and MAX_VALUE - 1 and never 0. The id is saved so the
        // device keeps it on later visits.
        if (deviceId == 0) {
            deviceId = new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
            PrefUtils.putInt(this, deviceId, "share_device_id");
        }
        // The address is read from the share_address setting each time the screen opens, and the
        // port is always PORT.
        broadcastAddress = new InetSocketAddress(PrefUtils.getString(this, "share_address", "255.255.255.255"), PORT);
        try {
            sendSocket = new DatagramSocket();
            // Broadcast has to be enabled before this socket can send to a broadcast address such
            // as the default one.
            sendSocket.setBroadcast(true);
            // The receiver is created unbound so that address reuse can be switched on before it
            // binds to PORT on all local addresses; the option only applies when set before the
            // bind.
            receiveSocket = new DatagramSocket(null);
            receiveSocket.setReuseAddress(true);
            receiveSocket.bind(new InetSocketAddress(PORT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The server uses the same port number over TCP, which does not clash with the UDP
            // socket.
            serverSocket = new ServerSocket(PORT);
            new Thread(new UiTaskRunnable(this, serverSocket, 10)).start();
        } catch (Exception e) {
            // another app holds the port: this device can still send
            e.printStackTrace();
        }
        new Thread(new DataSharingTask(this, 1)).start();
        new Thread(new DataSharingTask(this, 3)).start();
        // After 10000 ms, DataSharingTask mode 0 runs on the main thread, unless onDestroy has
        // removed it first.
        handler.postDelayed(timeoutTask, 10000);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(timeoutTask);
        // Mode 2 runs on a new thread, off the main thread. Closing the server socket makes any
        // thread blocked in its accept throw.
        new Thread(new DataSharingTask(this, 2)).start();
        try {
            if (serverSocket != null) serverSocket.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public void onSendClick(View view) {
        if (sending) return;
        // With no device in the list, nothing is sent and the user is told that none was found.
        if (receiverAdapter.items.isEmpty()) {
            progressView.setText(R.string.no_device_found);
            return;
        }
        sending = true;
        progressView.setText(R.string.sending);
        // The transfer runs on its own thread. While sending stays true, further taps return at
        // once.
        new Thread(new DataSharingTask(this, 4)).start();
    }

    /** The announcement of this device: its id, model and how many rows each shared table holds. */
    public static String buildDeviceInfo(DataSharingActivity activity) {
        // The counts are taken fresh on every call, so a later announcement includes rows added
        // since the last one. A JSONException skips the remaining keys, and the partial object is
        // still returned.
        JSONObject object = new JSONObject();
        try {
            object.put("type", "device_info");
            object.put("device_id", activity.deviceId);
            object.put("device_model", Build.MODEL);
            object.put("history", AppUtils.countRows(activity.database, TABLES[0], null));
            object.put("favorite", AppUtils.countRows(activity.database, TABLES[1], null));
            object.put("logview", AppUtils.countRows(activity.database, TABLES[2], null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /** An announcement from the network: adds or refreshes the device, or removes it when it leaves. */
    public static void handleDeviceMessage(final DataSharingActivity activity, String message, String senderIp) throws JSONException {
        JSONObject object = new JSONObject(message);
        // Messages that carry this device's own id are ignored, so the device never lists itself.
        if (object.getInt("device_id") == activity.deviceId) return;
        if ("device_left".equals(object.getString("type"))) {
            // A departure is handed, with the parsed object, to UiTaskRunnable mode 11 on the UI
            // thread.
            activity.runOnUiThread(new UiTaskRunnable(activity, object, 11));
            return;
        }
        // A missing key throws JSONException out to the caller, so an incomplete announcement adds
        // nothing.
        final DeviceInfo device = new DeviceInfo(object.getString("device_model"), object.getInt("device_id"), senderIp,
                object.getInt("history"), object.getInt("favorite"), object.getInt("logview"));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // contains relies on DeviceInfo's equals. A device already in the list is
                // refreshed in place rather than added twice.
                if (activity.receiverAdapter.items.contains(device)) {
                    activity.receiverAdapter.refreshItem(device);
                } else {
                    activity.receiverAdapter.items.add(device);
                    activity.receiverAdapter.notifyItemInserted(activity.receiverAdapter.items.size() - 1);
                    // The no-device note is cleared only when it is the text currently shown, so a
                    // sending or result message stays.
                    if (activity.getString(R.string.no_device_found).contentEquals(activity.progressView.getText())) activity.progressView.setText("");
                }
            }
        });
    }

    public void sendStartMarker(PrintWriter out) {
        // This line looks like "BEGIN 123". handleClient skips it, because it starts neither with
        // "TABLE " nor with "{".
        out.println("BEGIN " + deviceId);
    }

    /** One line naming the table, then one JSON line a row (word, b_meaning, ins_time). */
    public void sendTable(String table, PrintWriter out) throws JSONException {
        out.println("TABLE " + table);
        // If the query returns null, the TABLE line has already gone out, so the receiver sees
        // that table with no rows.
        Cursor cursor = database.query("select word, b_meaning, ins_time from " + table);
        if (cursor == null) return;
        try {
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                row.put("word", cursor.getString(0));
                row.put("b_meaning", cursor.getString(1));
                // Each row becomes one line such as {"word":"x","b_meaning":"y","ins_time":1}.
                // JSONObject.toString escapes newlines, so a row never spans two lines.
                row.put("ins_time", cursor.getLong(2));
                out.println(row.toString());
            }
        } finally {
            cursor.close();
        }
    }

    public void sendEndMarker(PrintWriter out) {
        // The receiver stops reading at this line; without it, the receiver reads until the sender
        // closes the stream.
        out.println("END");
    }

    /** Reads what another device sends and adds the rows this device does not have yet. */
    public void handleClient(Socket socket) throws Exception {
        int added = 0;
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String table = null;
            String line;
            // Reading stops at END or at the end of the stream, whichever comes first.
            while ((line = in.readLine()) != null && !line.equals("END")) {
                if (line.startsWith("TABLE ")) {
                    String name = line.substring(6);
                    // A name outside TABLES sets table to null, so the rows after it are skipped
                    // until the next valid TABLE line.
                    table = java.util.Arrays.asList(TABLES).contains(name) ? name : null;
                } else if (table != null && line.startsWith("{")) {
                    JSONObject row = new JSONObject(line);
                    String word = row.getString("word");
                    long time = row.getLong("ins_time");
                    // A row counts as present when one with the same word and ins_time exists, so
                    // receiving the same table twice adds nothing. The meaning is not compared.
                    if (DatabaseUtils.queryNumEntries(database.database, table, "word = ? and ins_time = ?",
                            new String[]{word, String.valueOf(time)}) > 0) continue;
                    ContentValues values = new ContentValues();
                    values.put("word", word);
                    // A missing b_meaning gives an empty meaning. A missing word or ins_time
                    // throws instead, which closes the socket and skips the result message below.
                    values.put("b_meaning", row.optString("b_meaning"));
                    values.put("ins_time", time);
                    // Only inserts that do not return -1 are counted in the message.
                    if (database.insert(table, values) != -1) added++;
                }
            }
        } finally {
            // The socket is closed whether reading ends normally or through an exception.
            socket.close();
        }
        // RESULT_OK is set even when no rows were added, so a caller that started this screen for
        // a result sees OK after any completed read.
        setResult(RESULT_OK);
        runOnUiThread(new UiTaskRunnable(this, getString(R.string.words_received, added), 12));
    }
}
