// Stand-in for the game's server (app/net's protocol over HTTP on 127.0.0.1): logins, park saves and syncs, friends' parks, likes, notes and downloads.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers each packet the client sends (GameServerProtocol.sendPacket) with the packets it reads back
 * (GameServerProtocol.processPacket), in the protocol's frame and cipher (TimeFormat), keeping players, their
 * parks, likes and notes in memory. The downloads of the resource list are the files of one folder.
 */
public class ParkServer {
    /** Where the string table points the game: host +87 (also the cipher's key) and URL +88. */
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 18471;

    private final File filesDir;
    private final int port;
    private HttpServer server;
    private final Map<Integer, Player> players = new HashMap<>();
    private int nextUserId = 1001;
    private int nextNoteId = 1;

    /** One player: the park image last saved, its stats, its likes and the notes not yet received. */
    public static class Player {
        public int userId;
        public long deviceId;
        public int sessionId;
        public String name;
        public byte[] park;
        public int residents, level, coins, gold, likes;
        int postedLevel = 1, postedLikes;
        public final List<int[]> transactions = new ArrayList<>();
        final List<Object[]> notes = new ArrayList<>();
    }

    public ParkServer() {
        this(new File("data/server"), PORT);
    }

    public ParkServer(File filesDir, int port) {
        this.filesDir = filesDir;
        this.port = port;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), port), 0);
        server.createContext("/srv/", this::handlePacket);
        server.createContext("/files/", this::handleFile);
        server.start();
    }

    public void close() {
        if (server != null) {
            server.stop(0);
        }
    }

    public synchronized Player getPlayer(int userId) {
        return players.get(userId);
    }

    private void handleFile(HttpExchange exchange) throws IOException {
        File file = new File(filesDir, exchange.getRequestURI().getPath().substring("/files/".length()));
        if (!file.isFile() || !file.getParentFile().equals(filesDir)) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            reply(exchange, Files.readAllBytes(file.toPath()));
        }
        exchange.close();
    }

    private void handlePacket(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
        byte[] answer;
        try {
            String hex = body.substring(body.indexOf("d=") + 2).split("&")[0];
            byte[] request = new byte[hex.length() / 2];
            for (int i = 0; i < request.length; i++) {
                request[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            answer = answer(request);
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        reply(exchange, answer);
        exchange.close();
    }

    private static void reply(HttpExchange exchange, byte[] data) throws IOException {
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != -1; ) {
            out.write(c);
        }
        return out.toByteArray();
    }

    /** Checks and deciphers a request, reads its fields and returns the reply: int length, then the ciphered packets. */
    synchronized byte[] answer(byte[] request) {
        int len = request.length;
        int crc = 0;
        for (int i = 0; i < len - 2; i++) {
            crc ^= (request[i] & 0xff) << ((i % 2) * 8);
        }
        if ((short) crc != (short) (((request[len - 2] & 0xff) << 8) | (request[len - 1] & 0xff))) {
            throw new IllegalArgumentException("bad check");
        }
        int key = ((request[0] & 0xff) << 24) | ((request[1] & 0xff) << 16) | ((request[2] & 0xff) << 8) | (request[3] & 0xff);
        for (int i = 4; i < len - 2; i++) {
            request[i] ^= (byte) (key >> (8 * ((i - 4) % 4))) ^ (byte) HOST.charAt((i - 4) % HOST.length());
        }
        Map<Integer, Object> f = readFields(request, 4, len - 2);
        Packets out = new Packets();
        switch (((Number) f.get(0)).intValue()) {
            case 1:
                login(f, out);
                break;
            case 0:
                sync(f, out);
                break;
            case 6:
                visit(f, out);
                break;
            case 7:
                command(f, out);
                break;
            case 10:
                resourceList(out);
                break;
            default:
                break;
        }
        byte[] data = out.finish();
        byte[] keys = new byte[4 * HOST.length()];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = (byte) ((key >> (8 * (i % 4))) ^ HOST.charAt(i % HOST.length()));
        }
        byte[] framed = new byte[data.length + 4];
        framed[0] = (byte) (data.length >> 24);
        framed[1] = (byte) (data.length >> 16);
        framed[2] = (byte) (data.length >> 8);
        framed[3] = (byte) data.length;
        for (int i = 0; i < data.length; i++) {
            framed[4 + i] = (byte) (data[i] ^ keys[i % keys.length]);
        }
        return framed;
    }

    /** The request's fields by tag: numbers, strings, or byte[] / int[] / String[] for the lists. */
    private static Map<Integer, Object> readFields(byte[] b, int pos, int end) {
        Map<Integer, Object> f = new HashMap<>();
        Reader in = new Reader(b, pos);
        while (in.pos < end) {
            int tag = in.b();
            switch (tag) {
                case 0: case 4: case 12: case 18: case 19: case 20: case 26: case 28: case 41: case 50:
                    f.put(tag, in.b());
                    break;
                case 10: case 13: case 23: case 24: case 25:
                    f.put(tag, in.s());
                    break;
                case 3:
                    f.put(tag, ((long) in.i() << 32) | (in.i() & 0xffffffffL));
                    break;
                case 17: case 21: case 22: case 27: case 29: case 60: case 62: case 64: case 65: case 67: case 68: case 70: case 71:
                    f.put(tag, in.text(in.b() & 0xff));
                    break;
                case 69:
                    f.put(tag, in.text(in.s()));
                    break;
                case 30:
                    f.put(tag, in.bytes(in.i()));
                    break;
                case 31:
                    f.put(tag, in.bytes(in.s()));
                    break;
                case 32: case 33: {
                    int[] values = new int[in.s()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = in.i();
                    }
                    f.put(tag, values);
                    break;
                }
                case 34: {
                    String[] texts = new String[in.s()];
                    for (int i = 0; i < texts.length; i++) {
                        texts[i] = in.text(in.s());
                    }
                    f.put(tag, texts);
                    break;
                }
                default: // 1, 5, 8, 9, 11, 14, 16, 40, 42, 43, 66: ints
                    f.put(tag, in.i());
                    break;
            }
        }
        return f;
    }

    private static int num(Map<Integer, Object> f, int tag) {
        Object v = f.get(tag);
        return v == null ? 0 : ((Number) v).intValue();
    }

    private Player session(Map<Integer, Object> f) {
        Player p = players.get(num(f, 1));
        return p != null && p.sessionId == num(f, 4) ? p : null;
    }

    /** Packet 1: finds the player by id, else by device (a new install gets its park back), else makes one. */
    private void login(Map<Integer, Object> f, Packets out) {
        Player p = players.get(num(f, 1));
        long device = f.get(3) == null ? 0 : (Long) f.get(3);
        boolean restore = false;
        if (p == null) {
            for (Player other : players.values()) {
                if (other.deviceId == device && device != 0) {
                    p = other;
                    restore = other.park != null;
                }
            }
        }
        if (p == null) {
            p = new Player();
            p.userId = nextUserId++;
            p.deviceId = device;
            String account = (String) f.get(29);
            p.name = account == null || account.isEmpty() ? "Player " + p.userId : account;
            players.put(p.userId, p);
        }
        p.sessionId = p.sessionId % 120 + 1;
        // texts the player may post on a wall: new likes of the park, a level reached since the last login
        String likesPost = p.likes > p.postedLikes ? "My park has " + p.likes + " likes!" : "";
        String levelPost = p.level > p.postedLevel ? "My park reached level " + p.level + "!" : "";
        p.postedLikes = Math.max(p.likes, p.postedLikes);
        p.postedLevel = Math.max(p.level, p.postedLevel);
        String base = "http://" + HOST + ":" + port + "/";
        out.begin(2).i(p.userId).b(p.sessionId).str1(p.name).s(300).s(30).b(0).str1("").s(1474).str2("")
                .str2(base + "pay?uid={UID}&game={GAME}").str2(base + "feedback?lang={LANG}&sess={UID}")
                .str2(base + "rating?lang={LANG}&sess={UID}").b(1).i(0).i(0)
                .str2(base + "social?lang={LANG}&pmsg={PMSG}&soc={SOC}").b(0).b(0)
                .str2(base + "android").str2(base + "ios").str2(base + "web") // the game's pages (settings' links)
                .str2(likesPost).str2("").str2(levelPost).end();
        if (restore) {
            out.begin(11).i(p.userId).i(0).i(num(f, 8)).str1(p.name).i(p.park.length).raw(p.park).end();
        }
        notes(p, out);
    }

    /** Packet 0: keeps the park image and stats, stores the transactions, takes notes as received. */
    private void sync(Map<Integer, Object> f, Packets out) {
        Player p = session(f);
        if (p == null) {
            out.begin(7).end(); // an unknown session logs in again
            return;
        }
        if (f.containsKey(30)) {
            p.park = (byte[]) f.get(30);
            p.residents = num(f, 40);
            p.level = num(f, 41);
            p.gold = num(f, 43);
        }
        p.coins = num(f, 42);
        if (f.containsKey(31)) {
            byte[] codes = (byte[]) f.get(31);
            int[] amounts = (int[]) f.get(32);
            int[] ids = (int[]) f.get(33);
            for (int i = 0; i < codes.length; i++) {
                p.transactions.add(new int[]{codes[i], amounts[i], ids[i]});
            }
            out.begin(1).b(1).end();
        }
        int received = num(f, 16);
        if (received != 0 && !p.notes.isEmpty() && (Integer) p.notes.get(0)[0] == received) {
            p.notes.remove(0);
            out.begin(1).b(2).end();
        }
        notes(p, out);
    }

    /** The first note not yet received: int id, str1 header, str2 text, byte type, int amount. */
    private static void notes(Player p, Packets out) {
        if (!p.notes.isEmpty()) {
            Object[] n = p.notes.get(0);
            out.begin(12).i((Integer) n[0]).str1((String) n[1]).str2((String) n[2]).b((Integer) n[3])
                    .i((Integer) n[4]).end();
        }
    }

    /** Packet 6: the friend's park (any other player's, when the friend is unknown), with its likes and rank. */
    private void visit(Map<Integer, Object> f, Packets out) {
        Player me = session(f);
        Player friend = players.get(num(f, 9));
        if (friend == null || friend.park == null) {
            friend = null;
            for (Player other : players.values()) {
                if (other != me && other.park != null) {
                    friend = other;
                }
            }
        }
        if (me == null || friend == null) {
            out.begin(0).b(4).end(); // no park to show
            return;
        }
        int rank = 1;
        for (Player other : players.values()) {
            if (other.likes > friend.likes) {
                rank++;
            }
        }
        out.begin(13).i(friend.userId).str1(friend.name).i(friend.park.length).raw(friend.park).i(friend.likes)
                .b(Math.min(rank, 127)).end();
    }

    /** Packet 7, command 1: a like for the friend's park, which tells its owner in a note with 10 coins. */
    private void command(Map<Integer, Object> f, Packets out) {
        Player me = session(f);
        Player friend = players.get(num(f, 9));
        if (me != null && friend != null && num(f, 50) == 1 && friend != me) {
            friend.likes++;
            friend.notes.add(new Object[]{nextNoteId++, "Like", me.name + " likes your park: 10 coins.", 122, 10});
        }
    }

    /** Packet 10: the files of the folder as the resource list (version 1038, with fallback urls). */
    private void resourceList(Packets out) {
        File[] files = filesDir.listFiles(File::isFile);
        if (files == null) {
            files = new File[0];
        }
        Packets list = out.begin(20).s(1038).s(files.length);
        for (File file : files) {
            String url = "http://" + HOST + ":" + port + "/files/" + file.getName();
            int revision = 0; // changes with the file's content, so the client loads a changed file again
            try {
                for (byte b : Files.readAllBytes(file.toPath())) {
                    revision = (revision * 31 + b) & 0x7fff;
                }
            } catch (IOException e) {
                revision = 0;
            }
            list.s(revision).i((int) file.length()).str1(file.getName()).str2(url).str2(url);
        }
        list.b(1).b(0).end();
    }

    private static class Reader {
        final byte[] b;
        int pos;

        Reader(byte[] b, int pos) {
            this.b = b;
            this.pos = pos;
        }

        int b() {
            return b[pos++];
        }

        int s() {
            return (short) (((b[pos++] & 0xff) << 8) | (b[pos++] & 0xff));
        }

        int i() {
            return (s() << 16) | (s() & 0xffff);
        }

        byte[] bytes(int n) {
            byte[] r = new byte[n];
            System.arraycopy(b, pos, r, 0, n);
            pos += n;
            return r;
        }

        String text(int n) {
            return new String(bytes(n), StandardCharsets.UTF_8);
        }
    }

    /** The reply's packets: byte count, each packet as byte id, int length, payload; then the XOR of all bytes. */
    private static class Packets {
        private final ByteArrayOutputStream all = new ByteArrayOutputStream();
        private ByteArrayOutputStream packet;
        private int count;
        private int id;

        Packets begin(int id) {
            this.id = id;
            packet = new ByteArrayOutputStream();
            return this;
        }

        Packets b(int v) {
            packet.write(v);
            return this;
        }

        Packets s(int v) {
            return b(v >> 8).b(v);
        }

        Packets i(int v) {
            return s(v >> 16).s(v);
        }

        Packets raw(byte[] data) {
            packet.write(data, 0, data.length);
            return this;
        }

        /** A string with a byte length (the client reads it as UTF-8). */
        Packets str1(String text) {
            byte[] data = text.getBytes(StandardCharsets.UTF_8);
            return b(Math.min(data.length, 127)).raw(java.util.Arrays.copyOf(data, Math.min(data.length, 127)));
        }

        /** A string with a short length. */
        Packets str2(String text) {
            byte[] data = text.getBytes(StandardCharsets.UTF_8);
            return s(data.length).raw(data);
        }

        void end() {
            byte[] payload = packet.toByteArray();
            all.write(id);
            all.write(payload.length >> 24);
            all.write(payload.length >> 16);
            all.write(payload.length >> 8);
            all.write(payload.length);
            all.write(payload, 0, payload.length);
            count++;
        }

        byte[] finish() {
            byte[] body = all.toByteArray();
            byte[] data = new byte[body.length + 2];
            data[0] = (byte) count;
            System.arraycopy(body, 0, data, 1, body.length);
            int check = 0;
            for (int i = 0; i < data.length - 1; i++) {
                check ^= data[i] & 0xff;
            }
            data[data.length - 1] = (byte) check;
            return data;
        }
    }
}
