/*
 * Before each test, an account is added through Robolectric's AccountManager shadow and the
 * harness is started. The setup then waits until the session is logged in and the game is online,
 * so every test begins logged in to the local ParkServer. The tests drive the client through
 * GameState and Game and read the server's Player records to see what arrived. The second test
 * switches the client's settings to a new install and back, so that one client plays both visitor
 * and owner. Player fields that the server's synchronized methods change are read under the
 * server's lock.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;

import app.engine.GameHarness;

import com.dorsavel.common.io.DataInputStream;
import com.dorsavel.common.io.DataOutputStream;

import game.BonusManager;
import game.Game;
import game.SoundInfo;
import gameserver.ParkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * The server session as the game runs it against the server's stand-in: login, the park's save with its
 * transactions, a friend's park and its like.
 */
@RunWith(RobolectricTestRunner.class)
public class NetSessionTest {

    private GameHarness h;
    private Game game;
    private GameState state;
    private ParkServer server;

    @Before
    public void start() throws Exception {
        // ParkServer names a new player by the account text its login carries, or "Player <id>"
        // when that text is empty. The assertions below expect this account's name.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("Мария", "com.google"));
        h = GameHarness.start();
        game = h.game();
        state = game.getServer();
        server = h.server;
        h.await(() -> state.isLoggedIn() && game.isOnline(), "login");
    }

    @After
    public void stop() throws InterruptedException {
        h.close();
    }

    @Test
    public void loginThenSaveUploadsTheParkAndDropsTheAcknowledgedTransactions() {
        // Players are keyed by the user id the server issued at login, so this is the record the
        // server made for this client.
        ParkServer.Player me = server.getPlayer(state.getUserId(false));
        assertEquals("Мария", me.name);
        // The client's user name must equal the name the server sent back in its login reply.
        assertEquals(state.getUserName2().toString(), me.name);
        BonusManager stats = game.getParkStats();
        int gold = stats.getLives(false);
        // a gift of 10 gold is a transaction, and so large a change saves the park to the server at once
        game.trySpendMoney(0, 10, (byte) 3);
        // The gift is found by its category 3 and amount 10; if several transactions match, the
        // last one is kept.
        SoundInfo gift = null;
        for (Object t : stats.getTransactions().toArray()) {
            if (((SoundInfo) t).getCategory() == 3 && ((SoundInfo) t).getPriority() == 10) {
                gift = (SoundInfo) t;
            }
        }
        // This is a final copy, so the lambdas below can capture it.
        SoundInfo sent = gift;
        // ParkServer stores a sync's transactions and answers with packet 1 carrying byte 1. The
        // client dropping the sent transaction from its list is the sign that this answer arrived.
        h.await(() -> me.park != null && !stats.getTransactions().contains(sent), "the save's receipt");
        // ParkServer's answer method is synchronized on the server object, so holding that lock
        // keeps a concurrent request from changing the record while it is read.
        synchronized (server) {
            assertEquals(6, me.park[0]);
            assertEquals(41, me.park[1]);
            // The server copies gold from the sync only when the sync carries a park image, so
            // this also shows the park came with it.
            assertEquals(gold + 10, me.gold);
            boolean stored = false;
            for (int[] t : me.transactions) {
                // Each stored transaction is {code, amount, id}, taken from the request's tags 31,
                // 32 and 33 at the same index.
                stored |= t[0] == 3 && t[1] == 10 && t[2] == sent.getDuration();
            }
            assertTrue(stored);
        }
    }

    @Test
    public void anotherPlayerLikesTheSavedParkAndItsOwnerGetsANote() throws Exception {
        ParkServer.Player owner = server.getPlayer(state.getUserId(false));
        game.trySpendMoney(0, 10, (byte) 3);
        // The owner needs a saved park, or the visit below would get the "no park to show" answer.
        h.await(() -> owner.park != null, "the owner's save");
        ByteArrayOutputStream ownerSettings = new ByteArrayOutputStream();
        // The owner's own settings are kept so the test can log back in as the owner later.
        state.writeSettings(new DataOutputStream(ownerSettings));
        // the settings of another install: no user yet, another device
        ByteArrayOutputStream settings = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(settings);
        // Order matters, because logIn hands these bytes straight to readSettings.
        out.writeUTF(state.serverUrl.toString());
        out.writeUTF("");
        out.writeInt(0);
        out.writeLong(42);
        out.writeInt(0);
        out.writeInt(0);
        out.writeByte(0);
        out.writeBoolean(false);
        out.writeShort(0);
        logIn(settings);
        // Login looks a player up by user id, then by a nonzero device id, and only then makes a
        // new one. A different id shows that neither lookup matched the owner.
        assertTrue(state.getUserId(false) != owner.userId);
        // ParkServer answers a visit with this friend's park. If the friend is unknown or has no
        // park, it sends another player's park instead.
        state.sendRequest(owner.userId);
        h.await(() -> game.isFriendPark() && game.isRunning(), "the friend's park");
        assertEquals(owner.name, state.getFriendName().toString());
        // ParkServer counts a like only for command 1 from a known session on another player's
        // park. Along with the like, it queues a note for the owner with 10 coins.
        state.sendDefaultCommand();
        h.await(() -> owner.likes == 1, "the like");

        // The event posted as 33 must bring the game back from the friend's park, as the next wait
        // checks.
        h.manager.postEvent(33, 0, null);
        h.await(() -> !game.isFriendPark() && game.isRunning(), "home");
        // At login ParkServer sends the first note not yet received, so the owner gets the like's
        // note now.
        logIn(ownerSettings);
        // the note's message waits for its answer, and nothing is sent meanwhile
        h.await(() -> state.noteId != 0 && !state.isSendEnabled(), "the owner's note");
        // its OK, as the message panel answers it
        state.onResult(12, 0);
        assertTrue(state.isSendEnabled());
        // ParkServer drops a note only when a sync's tag 16 equals the first note's id. noteId
        // reaching 0 shows the sync reported this note and the server's answer came back.
        state.trySync(true);
        h.await(() -> state.noteId == 0, "the note's receipt");
    }

    private void logIn(ByteArrayOutputStream settings) throws Exception {
        // Settings are swapped only once no request is in flight, so an answer meant for the
        // previous user is not read after the switch.
        h.await(() -> !state.isSending(), "the last request");
        state.readSettings(new DataInputStream(new ByteArrayInputStream(settings.toByteArray())));
        state.refreshAfterUpdate();
        // A nonzero user id is required too, so the wait does not end on a login state left over
        // from the previous user.
        h.await(() -> state.isLoggedIn() && state.getUserId(false) != 0 && game.isOnline(), "the login");
    }
}
