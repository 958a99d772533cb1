package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import database.DatabaseHelper;

/** LAN data sharing with the test as the other device, both ends on this machine's loopback. */
@RunWith(RobolectricTestRunner.class)
public class DataSharingTest {
    private ActivityController<DataSharingActivity> controller;

    private DataSharingActivity open() {
        // The address is stored before setup so the activity reads it as it starts.
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "share_address", "127.0.0.1");
        controller = Robolectric.buildActivity(DataSharingActivity.class).setup();
        return controller.get();
    }

    @After
    public void close() {
        // Only a test that called open has a controller to shut down, and the full pause, stop and
        // destroy sequence runs the activity's teardown callbacks.
        if (controller != null) controller.pause().stop().destroy();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Up to 100 checks 50 ms apart, about 5 s in all, idling the main looper each time so
        // posted UI updates land; the final assert fails the test if the condition never held.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    @Test
    public void aDiscoveredDeviceReceivesTheTables() throws Exception {
        DatabaseHelper db = AppUtils.openDatabase(RuntimeEnvironment.getApplication());
        AppUtils.saveToSearchHistory("house", "kuća", db, RuntimeEnvironment.getApplication());
        // The test binds PORT on TCP before opening the screen, so the activity's sends to the
        // discovered device arrive here.
        try (ServerSocket peer = new ServerSocket(DataSharingActivity.PORT)) {
            final DataSharingActivity activity = open();
            // Send before any device is there asks to open the screen on the other one; the device's arrival clears it
            TextView progress = (TextView) activity.findViewById(R.id.progress);
            activity.onSendClick(null);
            assertEquals(activity.getString(R.string.no_device_found), progress.getText().toString());
            // A device_info datagram sent to PORT on loopback announces the peer, with zero counts
            // for history, favorite and logview.
            byte[] hello = "{\"type\":\"device_info\",\"device_id\":7,\"device_model\":\"Peer\",\"history\":0,\"favorite\":0,\"logview\":0}"
                    .getBytes(StandardCharsets.UTF_8);
            try (DatagramSocket udp = new DatagramSocket()) {
                udp.send(new DatagramPacket(hello, hello.length, InetAddress.getLoopbackAddress(), DataSharingActivity.PORT));
            }
            // The announcement shows up some time later as one entry in receiverAdapter, so the
            // test waits for it.
            waitFor(() -> activity.receiverAdapter.items.size() == 1);
            assertEquals("", progress.getText().toString());

            // The socket timeout is set after the send starts: the connection waits in the
            // server's backlog until accept, and accept fails after 5 s if none comes.
            activity.onSendClick(null);
            peer.setSoTimeout(5000);
            StringBuilder received = new StringBuilder();
            try (Socket socket = peer.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                // Reading until null means the sender has closed its end, so the whole stream is
                // captured before it is checked.
                for (String line; (line = in.readLine()) != null; ) received.append(line).append('\n');
            }
            // Each table is sent as a TABLE line followed by one JSON row per line, as the saved
            // history row shows; wn_word_of_day is sent even though this test stored nothing in
            // it.
            assertTrue(received.toString(), received.toString().contains("TABLE wn_history_new\n{\"word\":\"house\""));
            assertTrue(received.toString().contains("TABLE wn_word_of_day"));
            waitFor(() -> "Sending Completed".contentEquals(progress.getText()));

            // the device no longer answers: the send is reported as failed
            peer.close();
            activity.onSendClick(null);
            waitFor(() -> "Sending Failed".contentEquals(progress.getText()));
        }
    }

    @Test
    public void receivedRowsAreAddedOnceAndForeignTablesIgnored() throws Exception {
        final DataSharingActivity activity = open();
        // A stream opens with BEGIN and the sender's id, lists rows under TABLE headers and closes
        // with END; words is a table the receiver is expected to ignore.
        String stream = "BEGIN 7\nTABLE wn_lwp_new\n{\"word\":\"most\",\"b_meaning\":\"bridge\",\"ins_time\":42}\n"
                + "TABLE words\n{\"word\":\"x\",\"b_meaning\":\"y\",\"ins_time\":1}\nEND\n";
        TextView progress = (TextView) activity.findViewById(R.id.progress);
        // Sending the same stream twice checks duplicates: the first round reports 1 word
        // received, the second 0.
        for (int round = 0; round < 2; round++) {
            try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), DataSharingActivity.PORT)) {
                PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
                out.print(stream);
                out.flush();
                // Reading one byte waits for the activity to answer or close the connection, so
                // the socket is not closed before the stream is handled.
                socket.getInputStream().read();
            }
            // The row for words never counts, so round 0 expects 1, from wn_lwp_new alone.
            String expected = activity.getString(R.string.words_received, round == 0 ? 1 : 0);
            waitFor(() -> expected.contentEquals(progress.getText()));
        }
        // countRows takes the where clause with its leading space, and exactly one row for most
        // shows that the second round added nothing.
        assertEquals(1, AppUtils.countRows(activity.database, "wn_lwp_new", " where word = 'most'"));
        assertEquals(0, AppUtils.countRows(activity.database, "words", " where word = 'x'"));
    }
}
