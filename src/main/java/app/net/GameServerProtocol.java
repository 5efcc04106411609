/*
 * Builds binary request packets for a game server, sends them over HTTP, and parses the tagged
 * replies into client state and posted events. sendPacket is the one entry point. It writes a
 * fresh random session key, a header and one-byte-tagged fields into a shared byte buffer.
 * sendRequest then scrambles that buffer, appends a 16-bit check value, encodes it and posts it,
 * and handleResponse decodes the reply so that verifyAndParse can walk its packets through
 * processPacket. The write buffer, the reply and its read cursor are instance state used across
 * these steps, which is why sendPacket is synchronized. Subclasses decide how server messages are
 * shown and what follows a server-driven reset or host change.
 */
package app.net;

import app.engine.GameManager;
import app.engine.TableStore;
import app.engine.TimeFormat;
import app.cache.ResourceList;
import app.cache.Resource;
import game.Game;
import game.PreferenceUtil;
import game.SoundInfo;

import com.dorsavel.DebugPF;
import com.dorsavel.PortPlatformPF;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.TablesLoaderCM;
import com.dorsavel.common.io.DataOutputStream;
import com.dorsavel.common.network.ResultCM;
import com.dorsavel.common.util.ArrayByteCM;
import com.dorsavel.common.util.ArrayIntCM;
import com.dorsavel.common.util.ArrayListCM;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Abstract because showMessage and refreshAfterUpdate are left to subclasses; everything else,
 * including the wire format, lives here.
 */
public abstract class GameServerProtocol {

    protected final boolean    testMode              = false;
    /**
     * Set from bit 0 of the flags byte in the auth reply; keepAlive, coreMode and debugFlag come
     * from bits 1, 2 and 3 in the same way, see applyFlags.
     */
    protected       boolean    autoSaveEnabled;
                    boolean    debugFlag;
    protected       int        friendId;
    protected       StringCM   friendName;
    protected       int        friendCounter;
    /**
     * Type of the request in flight; sendRequest and handleResponse read it after sendPacket
     * stores it, to decide whether to show dialogs or post events.
     */
    protected       byte       packetType;
    protected       byte       prevType;
    /**
     * Id of the reply packet currently being parsed, kept so the skip step at the end of
     * processPacket can log it.
     */
    protected       byte       packetId;

    protected boolean keepAlive;
    protected boolean lightEnabled;
    protected short   notifyCount;
    protected boolean forceAuth;
    protected      int           sessionId;
    protected      int           userId;
    protected      StringCM      userName;
    protected      int           groupId;
    protected      int           officeId;
    private        StringCM      authComment;
    protected      GameManager   gameManager;
    protected      StringCM      serverUrl;
    protected      StringCM      serverHost;
    private        StringCM      sessionUrl;
    private        StringCM      feedbackUrl;
    protected      StringCM      vkUrl;
    private        StringCM      ratingUrl;
    private        StringCM      refCode;
    private        ResultCM      lastResult;
    /**
     * Regenerated for every request and written in the clear as its first four bytes;
     * handleResponse uses the same value with serverHost to decode the reply, so it must not
     * change between sendRequest and handleResponse.
     */
    protected      int           sessionKey;
    /**
     * keyAddend and keyXor arrive in the auth reply and are combined by applyKey when building the
     * feedback and rating URLs.
     */
    private        int           keyAddend;
    private        int           keyXor;
    protected      int           intervalSave;
    protected      int           intervalSynch;
    protected      int           serverPort;
    /**
     * Id of the last note accepted from the server; it is echoed back on every request except type
     * 6 until a receipt of kind 2 resets it to 0.
     */
    protected      int           noteId;
    /**
     * Counts requests sent; sendSequence writes the current value and then increments it.
     */
    protected      int           sequence;
    protected      byte          updateId;
    protected      byte          noteType;
    protected      byte          sessionState;
    private        StringCM      headerText;
    private        StringCM      messageText;
    private        int           actionOk;
    private        int           actionOkParam;
    private        int           actionNo;
    private        int           actionNoParam;
    protected      StringCM      updateUrl;
    private        StringCM      newsText;
    private        StringCM      bonusText;
    private        StringCM      promoText;
    private        StringCM      extraText;
    protected      long          deviceId;
    protected      long          lastSaveTime;
    private        DataOutputStream outStream;
    private        ByteArrayOutputStream buffer;
    /**
     * Decoded bytes of the last reply, or null when the request failed; readPos is the cursor that
     * every read helper advances.
     */
    private        ArrayByteCM      inBuffer;
    protected      boolean          sending;
    private        ArrayByteCM      saveData;
    protected      HttpSender2      httpClient;
    private        StringCM         pendingReferrer;
    protected      StringCM         pendingFriendName;
    private        String           serverTag;
    private        String           sessionTag;
    private        short            serverVersion;
    private        int              readPos;
    /**
     * Language index last reported to the server, so that type 0 requests resend it only when it
     * changes.
     */
    private        byte             lastStoredId;

    private boolean     coreEnabled;
    private byte        flagsByte;
    protected boolean   coreMode;

    /**
     * Sets defaults that the auth reply later overwrites: a 300000 ms save interval, a 30000 ms
     * sync interval, port 80 and the URL templates. userId is still 0 when the templates are set,
     * so their {UID} holds 0 until the auth reply sets those URLs again.
     */
    GameServerProtocol(GameManager gameManager) {
        this.gameManager = gameManager;
        // Creates buffer and outStream on this first call; every write helper depends on them.
        resetBuffer();
        serverHost = TableStore.getInstance().getStringAt(TableStore.stringBase + 87);
        serverUrl = TableStore.getInstance().getStringAt(TableStore.stringBase + 88);

        serverPort = 80;
        intervalSave = 300000;
        intervalSynch = 30000;
        noteId = 0;
        sessionId = 0;
        sending = false;
        httpClient = new HttpSender2();
        httpClient.setHost(serverUrl);
        httpClient.setPort(serverPort);
        httpClient.setTimeOut(30);
        setSessionUrl(new StringCM("http://m.xsolla.com/index.php?action=pslist&id_project=XSOLLA_PROJECT_ID&v1={UID}&out={GOLD}&local={LANG}&game={GAME}"));
        setFeedbackUrl(new StringCM("http://game-api.example/srv/feedback.php?lang={LANG}&sess={UID}"));
        setRatingUrl(new StringCM("http://game-api.example/srv/rating.php?lang={LANG}&sess={UID}"));
        setVkUrl(new StringCM("http://game-api.example/srv/vk.php?lang={LANG}&pmsg={PMSG}&soc={SOC}"));

        refCode = new StringCM("none");
        setSessionTag("");
        setServerTag("");
        extraText = new StringCM("");

        autoSaveEnabled = false;
        keepAlive = false;
        // resetState runs last, so identity fields start out cleared even though the URL setters
        // above already read getUserId.
        resetState();
    }

    /**
     * Clears identity so that a later auth starts fresh; zeroing deviceId makes the next
     * sendDeviceImei derive it again.
     */
    public void resetState() {
        userName = StringCM.valueOfC("");
        setUserId(false, 0);
        deviceId = 0;
        groupId = 0;
        officeId = 0;
        notifyCount = 0;
    }


    /**
     * Turns the accumulated buffer into one HTTP request, then stores either the reply bytes or
     * null in inBuffer for handleResponse.
     */
    private void sendRequest() {
        // Two placeholder bytes at the end; the check value is written over them below.
        writeShort(0);
        ArrayByteCM buffer2 = new ArrayByteCM(buffer.toByteArray(), 0);
        // The bytes are copied out first, so clearing the shared buffer here leaves it empty for
        // the next packet without touching this one.
        resetBuffer();

        int dataLen = buffer2.length();
        // Both scrambling passes start at offset 4, just past the 4-byte session key that
        // sendPacket writes first, which stays readable.
        TimeFormat.xorWithKey(sessionKey, buffer2, 4, dataLen - 2);
        TimeFormat.xorWithString(serverHost, buffer2, 4, dataLen - 2);

        // The check value covers the bytes after scrambling but not its own two slots, and is
        // stored high byte first; for example, a sum of 0x0201 gives the last two bytes 0x02,
        // 0x01.
        short crc = computeCrc16(buffer2, dataLen - 2);
        buffer2.set(dataLen - 2, (byte) (crc >> 8));
        buffer2.set(dataLen - 1, (byte) crc);
        ArrayByteCM buffer1 = TimeFormat.encodeBuffer(buffer2, dataLen);
        buffer2.free();
        // The encoded bytes are sent as text after the fixed Game.dPrefix.
        StringCM request = StringCM.valueOf(Game.dPrefix).concatC(new String(buffer1.getArray()));
        // When the server turned on bit 2 of its flags, every request carries the extra parameter
        // and coreEnabled records that it was sent.
        if (coreMode) {
            request = request.concatC("&").concatC("core=2");
            setCoreEnabled(true);
        }
        lastResult = httpClient.send(serverUrl.toString(), request.toString(), -1);
        // Error 13 switches later requests to a fixed backup host and drops this reply. Only error
        // 0 keeps data; every other code leaves inBuffer null, which handleResponse logs as
        // missing data.
        if (lastResult.getErrorID() == 13) {
            serverUrl = StringCM.valueOfC("http://backup-api.example/srv/");
            httpClient.setHost(serverUrl);
            inBuffer = null;
        } else if (lastResult.getErrorID() == 0)
            inBuffer = lastResult.getData();
        else if (lastResult.getErrorID() == 23) {
            // For errors 23 and 24 the system dialog appears only on a type 1 request; other types
            // fail silently.
            if (packetType == 1)
                gameManager.getPlatform().showSystemDialog(10, null, null, null);
            inBuffer = null;
        } else if (lastResult.getErrorID() == 24) {
            if (packetType == 1)
                gameManager.getPlatform().showSystemDialog(10, null, null, null);
            inBuffer = null;
        } else inBuffer = null;
        buffer1.free();
    }


    /**
     * Fills {UID} with the plain user id and {GAME} with 67 right away; {LANG} and the other
     * placeholders are left in the stored string.
     */
    public void setSessionUrl(StringCM url) {
        sessionUrl = url.replace(StringCM.valueOfC("{UID}"), StringCM.valueOfI(getUserId(false))).replace(StringCM.valueOfC("{GAME}"), StringCM.valueOfI(67));
    }

    public void setFeedbackUrl(StringCM url) {
        // Unlike the session URL, {UID} here holds the keyed id from applyKey, so this must run
        // after the key values are set.
        feedbackUrl = url.replace(StringCM.valueOfC("{UID}"), StringCM.valueOfI(applyKey(getUserId(false))));
    }

    public void setRatingUrl(StringCM url) {
        ratingUrl = url.replace(StringCM.valueOfC("{UID}"), StringCM.valueOfI(applyKey(getUserId(false))));
    }

    public ResultCM getLastResult() {
        return lastResult;
    }

    public void setReferrer(StringCM referrer) {
        pendingReferrer = referrer;
    }

    public void setCoreEnabled(boolean value) {
        coreEnabled = value;
    }

    public boolean isCoreEnabled() {
        return coreEnabled;
    }

    public boolean isSending() {
        return sending;
    }

    protected void setUserId(boolean needKey, int value) {
        userId = value;
    }

    public int getUserId(boolean addKey) {
        return userId;
    }

    /**
     * Hides the user id with the server-given key; for example, value 5 with keyXor 3 and
     * keyAddend 10 gives (5^3)+10 = 16.
     */
    protected int applyKey(int value) {
        return (value ^ keyXor) + keyAddend;
    }


    public StringCM getFeedbackUrl() {
        // {LANG} is filled on each call, so a language change shows up without setting the URL
        // again.
        return feedbackUrl.replace(StringCM.valueOfC("{LANG}"), gameManager.getLanguage2());
    }

    public StringCM getRatingUrl() {
        return ratingUrl.replace(StringCM.valueOfC("{LANG}"), gameManager.getLanguage2());
    }

    public boolean isForceAuth() {
        return forceAuth;
    }

    public boolean isDebugFlag() {
        return debugFlag;
    }

    /**
     * sessionId comes from an unsigned byte in the auth reply, so a session of 0 counts as not
     * logged in and only types 1 and 10 can be sent.
     */
    public boolean isLoggedIn() {
        return (sessionId > 0);
    }

    public StringCM getExtraText() {
        return extraText;
    }

    public StringCM getNewsText() {
        return newsText;
    }

    public StringCM getPromoText() {
        return promoText;
    }

    public StringCM getBonusText() {
        return bonusText;
    }

    public StringCM getAuthComment() {
        return authComment;
    }

    public short getNotifyCount() {
        return notifyCount;
    }

    public StringCM getRefCode() {
        return refCode;
    }

    public ArrayByteCM getSaveData() {
        return saveData;
    }

    public void setServerTag(String str) {
        serverTag = str;
    }

    public void setSessionTag(String str) {
        sessionTag = str;
    }

    public String getServerTag() {
        return serverTag;
    }

    public String getSessionTag() {
        return sessionTag;
    }

    public int getServerVersion() {
        return serverVersion;
    }

    public StringCM getUserName2() {
        return userName;
    }

    public StringCM getParkUrl() {
        return updateUrl;
    }

    public void setRegistrationRequired(boolean value) {
        forceAuth = value;
    }

    public StringCM getVkUrl() {
        return vkUrl;
    }

    public void setVkUrl(StringCM str) {
        // Unlike feedback and rating, {LANG} is filled once here, with the language current at the
        // time of the call.
        vkUrl = str.replace(StringCM.valueOfC("{LANG}"), gameManager.getLanguage2());
    }

    /**
     * Each write helper logs and swallows IOException, so a failed write yields a shorter packet
     * instead of aborting sendPacket.
     */
    private void writeByte(int value) {
        try {
            outStream.writeByte(value);
        } catch (IOException e) {
            Game.logException(e);
        }
    }

    private void writeInt(int value) {
        try {
            outStream.writeInt(value);
        } catch (IOException e) {
            Game.logException(e);
        }
    }

    private void writeLong(long value) {
        try {
            outStream.writeLong(value);
        } catch (IOException e) {
            Game.logException(e);
        }
    }

    private void writeShort(int value) {
        try {
            outStream.writeShort(value);
        } catch (IOException e) {
            Game.logException(e);
        }
    }

    /**
     * Writes only the elements; callers such as sendIntArray write the count before them.
     */
    private void writeIntArray(ArrayIntCM arr) {
        int len = arr.length();
        for (int i = 0; i < len; i++)
            writeInt(arr.get(i));
    }

    private void writeStringList(ArrayListCM list) {
        int len = list.size();
        for (int i = 0; i < len; i++)
            writeShortString((StringCM) list.get(i));
    }

    private void writeByteArray(ArrayByteCM arr) {
        int len = arr.length();
        for (int i = 0; i < len; i++)
            writeByte(arr.get(i));
    }

    // Strings go as the UTF-8 that readString reads back; a byte length holds at most 255 bytes of it.
    private void writeString(StringCM str) {
        byte[] data = DataOutputStream.encodeUTF(str.toString());
        int len = Math.min(data.length, 255);
        writeByte(len);
        for (int i = 0; i < len; i++)
            writeByte(data[i]);
    }

    /**
     * Used for the string list and the pending friend name, whereas readString(2) reads a two-byte
     * length prefix back.
     */
    private void writeShortString(StringCM str) {
        try {
            outStream.writeUTF(str.toString());
        } catch (IOException e) {
            Game.logException(e);
        }
    }

    /**
     * Folds bytes at even offsets into the low byte and bytes at odd offsets into the high byte;
     * for example, bytes 0x01, 0x02 give 0x01 ^ (0x02 << 8) = 0x0201.
     */
    private short computeCrc16(ArrayByteCM dataArr, int len) {
        short crc = 0;
        for (int i = 0; i < len; i++) crc ^= (dataArr.get(i) & 0xff) << ((i % 2) * 8);
        return crc;
    }

    /**
     * XOR of all bytes, matched against the single trailing byte of a reply; for example, a body
     * of 0x01, 0x03 needs a trailer of 0x02.
     */
    private int computeChecksum(ArrayByteCM arr, int len) {
        int crc = 0;
        for (int i = 0; i < len; i++) crc ^= (arr.get(i) & 0xff);
        return crc;
    }

    private void generateSessionKey() {
        // A new key for each request, so identical payloads are scrambled differently each time.
        sessionKey = TimeFormat.randomInt(1000000);
    }

    private void setKeyXor(int xor) {
        keyXor = xor;
    }

    private void setKeyAddend(int addend) {
        keyAddend = addend;
    }

    /**
     * All read helpers share readPos, so fields must be read in exactly the order the server wrote
     * them.
     */
    private byte readByte() {
        return inBuffer.get(readPos++);
    }

    private ArrayByteCM readByteArray() {
        // The length prefix is a 4-byte int, unlike strings, whose prefix is one or two bytes.
        int len = readInt();
        ArrayByteCM result = new ArrayByteCM(len);
        for (int i = 0; i < len; i++) result.set(i, readByte());
        return result;
    }

    private short readShort() {
        // Big-endian: the bytes 0x01, 0x02 give 258.
        return (short) (((inBuffer.get(readPos++) & 0xff) << 8) | (inBuffer.get(readPos++) & 0xff));
    }

    private int readInt() {
        return ((inBuffer.get(readPos++) & 0xff) << 24) | ((inBuffer.get(readPos++) & 0xff) << 16) | ((inBuffer.get(readPos++) & 0xff) << 8) | (inBuffer.get(readPos++) & 0xff);
    }

    // len selects the size prefix: 1 = byte, otherwise short
    private StringCM readString(int len) {
        if (len == 1) len = readByte() & 0xff;
        else len = readShort();
        // An empty string returns at once without reading anything further.
        if (len == 0) return StringCM.valueOfC("");
        ArrayByteCM dataArr = new ArrayByteCM(len);
        for (int i = 0; i < len; i++)
            dataArr.set(i, readByte());
        // Stays null if UTF decoding throws, so callers can receive null here instead of a string.
        StringCM result = null;
        try {
            result = StringCM.valueOfC(TablesLoaderCM.readUTF(dataArr.getArray(), len));
        } catch (IOException e) {
            Game.logException(e);
        }
        return result;
    }


    /**
     * Each send helper writes a one-byte tag and then its value; here tag 14 carries the play time
     * in whole seconds.
     */
    private void sendSaveTime() {
        writeByte(14);
        writeInt(secondsSincePark());
    }

    private void sendUserIdByte() {
        writeByte(1);
        writeInt(getUserId(false));
    }

    private void sendGold() {
        writeByte(40);
        writeInt(gameManager.getGameCore().getParkScore());
    }

    private void sendOfficeId() {
        writeByte(8);
        writeInt(officeId);
    }

    private void sendPlatformInfo() {
        // The platform checks run in order, and the first that matches wins: Android 1, console 3,
        // iPhone 0, anything else 2.
        byte platform = 2;
        if (PortCM.IS_ANDROID) platform = 1;
        else if (PortCM.IS_CONSOLE) platform = 3;
        else if (PortCM.IS_IPHONE) platform = 0;
        writeByte(20);
        writeByte(platform);

        StringCM os_version = StringCM.valueOfC(PortPlatformPF.getOSVersion());
        writeByte(21);
        writeString(os_version);

        StringCM model = StringCM.valueOfC(PortPlatformPF.getModel());
        writeByte(22);
        writeString(model);

        StringCM brand = StringCM.valueOfC(PortPlatformPF.getBrand());
        writeByte(27);
        writeString(brand);

        int scr_width = PortCM.getW();
        writeByte(23);
        writeShort(scr_width);

        int scr_height = PortCM.getH();
        writeByte(24);
        writeShort(scr_height);

        // Screen width, height and DPI go as 16-bit shorts under tags 23, 24 and 25.
        int dpi = gameManager.getMidlet().getDPI();
        writeByte(25);
        writeShort(dpi);

    }

    /**
     * Reuses the same buffer and stream after the first call instead of creating new ones.
     */
    private void resetBuffer() {
        if (buffer == null) {
            buffer = new ByteArrayOutputStream();
            outStream = new DataOutputStream(buffer);
        } else
            try {
                buffer.reset();
                outStream.flush();
                outStream.close();
            } catch (IOException e) {
                Game.logException(e);
            }
    }

    private void refreshGameState() {
        GameManager.requestSave();
    }

    private int unixSeconds() {
        return (int) (GameManager.now() / 1000L);
    }

    private int secondsSincePark() {
        return (int) (gameManager.getGameCore().getPlayTime() / 1000L);
    }

    /**
     * For example, flags 5 (binary 0101) turn on autoSaveEnabled and coreMode and turn off
     * keepAlive and debugFlag.
     */
    private void applyFlags(byte flags) {
        flagsByte = flags;
        autoSaveEnabled = ((flags & 1) == 1);
        keepAlive = ((flags & 2) == 2);
        coreMode = ((flags & 4) == 4);
        debugFlag = ((flags & 8) == 8);
    }

    private void applyForceAuthFlag(byte flags) {
        if ((flags & 1) == 1) forceAuth = true;
        else forceAuth = false;
    }

    /**
     * The last byte of a reply is an XOR checksum of all the bytes before it; on a mismatch the
     * whole reply is dropped unparsed. After that comes a count byte, then that many packets.
     */
    private void verifyAndParse(NetworkSendThread palette) {
        int len = inBuffer.length();
        int crc = computeChecksum(inBuffer, len - 1);
        if (crc != (inBuffer.get(len - 1) & 0xff)) {
            Game.logMessage(StringCM.valueOfC("CRC error. ").concatI(inBuffer.get(len - 1) & 0xff).concatC("!=").concatI(crc));
            return;
        }
        readPos = 0;
        // The count is a signed byte, so a value above 127 reads as negative and no packets are
        // parsed.
        byte packets = readByte();
        for (int i = 0; i < packets; i++) processPacket(palette);
    }

    /**
     * Each packet is a one-byte id, a 4-byte body length and a body whose layout depends on the
     * id.
     */
    private void processPacket(NetworkSendThread palette) {
        packetId = readByte();
        int packetLen = readInt();
        // End offset of this packet, used after the switch to skip any unread body bytes.
        int remLen = readPos + packetLen;

        Game.logMessage(StringCM.valueOfC("GET ").concatI(packetId).concatC("{").concatI(packetLen).concatC("}"));

        switch (packetId) {
            case 0:
                byte errorValue = readByte();
                // Error value 4 is accepted quietly; any other value is reported through
                // GameManager.logError.
                if (errorValue != 4) {
                    IllegalArgumentException e = new IllegalArgumentException(StringCM.valueOfC("Server sent error! id:").concatI(errorValue).toString());
                    GameManager.logError(e);
                }
                break;


            case 1:
                byte receiptValue = readByte();
                switch (receiptValue) {
                    case 1:
                        // Receipt 1 confirms the transactions sent by sendTransactions, and
                        // palette is told it may release them.
                        palette.setReleaseOnSend(true);
                        Game.logMessage(StringCM.valueOfC("Transactions sended."));
                        break;

                    case 2:
                        if (noteId != 0) {
                            Game.logMessage(StringCM.valueOfC("Note sended. ").concatI(noteId));
                            noteId = 0;
                        }
                        break;
                }
                break;


            // The auth reply is a fixed sequence of fields that must be read in exactly this order
            // for the cursor to stay aligned.
            case 2:
                setUserId(false, readInt());
                // Masked to 0..255 so that large ids do not turn negative and break isLoggedIn.
                sessionId = readByte() & 0xff;
                userName = readString(1);
                // The server sends seconds; for example, 300 becomes 300000 ms.
                intervalSave = readShort() * 1000;
                intervalSynch = readShort() * 1000;
                sessionState = readByte();
                refCode = readString(1);
                serverVersion = readShort();
                authComment = readString(2);
                setSessionUrl(readString(2));
                // The feedback and rating templates are held back here, because filling them needs
                // the key values that come later in the packet.
                StringCM feed = readString(2);
                StringCM rating = readString(2);
                applyFlags(readByte());
                setKeyXor(readInt());
                setKeyAddend(readInt());
                setVkUrl(readString(2));
                // These setters run only after setKeyXor and setKeyAddend, so applyKey uses this
                // session's key values.
                setRatingUrl(rating);
                setFeedbackUrl(feed);
                byte screenZoom = readByte();
                // Zero or negative leaves the stored zoom preference as it is.
                if (screenZoom > 0) PreferenceUtil.setZoomPreference(gameManager.getMidlet(), screenZoom);
                applyForceAuthFlag(readByte());
                newsText = readString(2);
                bonusText = readString(2);
                promoText = readString(2);
                StringCM server_tag = readString(2);
                // Empty tags do not overwrite the current tag values.
                if (server_tag.length() > 0) setSessionTag(server_tag.toString());
                extraText = readString(2);
                server_tag = readString(2);
                if (server_tag.length() > 0) setServerTag(server_tag.toString());

                Game.logMessage(StringCM.valueOfC(" BK_AUTH uid:").concatI(getUserId(false)).concatC(", intervalSave:").concatI(intervalSave).concatC(", intervalSynch:").concatI(intervalSynch).concatC(", session:").concatI(sessionId).concatC(", ").concatC((sessionState == 1) ? "forceAuth" : "").concatC(", refcode:").concat(refCode).concatC(", servVersion:").concatI(serverVersion).concatC(", name:").concat(userName));

                refreshGameState();
                gameManager.postEvent(22, 0, null);
                break;


            // Loader reply: a version, a resource list and trailing settings, with some fields
            // present only from certain versions on.
            case 20:
                short gver = readShort();
                ResourceList rl = new ResourceList(gameManager, gver);
                int len = readShort();
                for (int i = 0; i < len; i++) {
                    Resource r = new Resource(gameManager);
                    r.setRevision(readShort());
                    r.setSize(readInt());
                    r.setName(readString(1));
                    r.setUrl(readString(2));
                    // Fallback URLs are present only from version 1038 on; at version 1030, for
                    // example, they are not read but the port byte below is.
                    if (gver >= 1038) r.setFallbackUrl(readString(2));
                    rl.addResource(r);
                }
                byte port = 1;
                // Before version 1026 the port byte is absent and 1 is used instead.
                if (gver >= 1026) port = readByte();
                rl.setPort(port);
                lightEnabled = (readByte() == 1);
                PortCM.setLight(lightEnabled);
                Game.logMessage(StringCM.valueOfC(" BK_LOADER ").concatC(rl.toString()));
                DebugPF.log(StringCM.valueOfC("Set port:").concatI(port).concatC(", light:").concatI(lightEnabled ? 1 : 0));
                gameManager.postEvent(24, 0, rl);
                break;


            // Two length-prefixed byte arrays, posted as event 11 with parameters 0 and 1.
            case 10:
                ArrayByteCM bitmapData = readByteArray();
                ArrayByteCM animationData = readByteArray();
                gameManager.postEvent(11, 0, bitmapData);
                gameManager.postEvent(11, 1, animationData);
                Game.logMessage(StringCM.valueOfC(" BK_DATA getTables"));
                break;


            case 11:
                setUserId(false, readInt());
                // This field is read only to keep the cursor aligned; groupId is logged below but
                // not set from this packet.
                readInt(); // unused field
                officeId = readInt();
                userName = readString(1);
                ArrayByteCM saveData = readByteArray();
                Game.logMessage(StringCM.valueOfC(" BK_PARK uid:").concatI(getUserId(false)).concatC(", gcid:").concatI(groupId).concatC(", ofid:").concatI(officeId).concatC(", name:").concat(userName));
                refreshGameState();
                gameManager.postEvent(10, 0, saveData);
                break;

            case 13:
                friendId = readInt();
                friendName = readString(1);
                // This assigns the local declared under case 11, which is in scope across the
                // switch block, so the saveData field is left untouched.
                saveData = readByteArray();
                int friendLikes = readInt();
                byte pos = readByte();
                gameManager.getGameCore().getMenu().getFriendPanel().setCount(friendLikes);
                gameManager.getGameCore().getMenu().getCounterScreen().setValue(pos);
                Game.logMessage(StringCM.valueOfC(" BK_PARK_FRIEND uid:").concatI(getUserId(false)).concatC(", fuid:").concatI(friendId).concatC(", likes:").concatI(friendLikes).concatC(", name:").concat(friendName));
                gameManager.postEvent(32, 0, saveData);
                break;

            case 14:
                // The list is cleared first, so each reply replaces all previous actions rather
                // than adding to them.
                Ability.clearActions();
                int bonusCount = readShort();
                for (int i = 0; i < bonusCount; i++) {
                    byte group = readByte();
                    short costModifier = readShort();
                    byte bonusId = readByte();
                    int data = readInt();
                    StringCM text = readString(1);
                    Ability.addAction(new Ability(group, costModifier, bonusId, data, text));
                }
                Game.logMessage(StringCM.valueOfC(" BK_SALE count:").concatI(bonusCount));
                break;


            case 3:
                // Every later request goes to this host.
                serverUrl = readString(2);
                httpClient.setHost(serverUrl);
                Game.logMessage(StringCM.valueOfC(" BK_URL host:").concat(serverUrl));
                refreshGameState();
                refreshAfterUpdate();
                break;


            case 15:
                // A server-driven reset: the park is reset, identity is cleared, a new game is
                // started and saved, and then the subclass hook runs.
                gameManager.getGameCore().resetPark(true);
                resetState();
                gameManager.getGameCore().startGame(true);
                gameManager.getGameCore().clearUpdateFlag();
                GameManager.requestSave();
                refreshAfterUpdate();
                break;


            case 4:
                headerText = readString(1);
                messageText = readString(2);
                Game.logMessage(StringCM.valueOfC(" BK_MSG header:").concat(headerText).concatC(", message:").concat(messageText));
                showMessage(headerText, messageText, false);
                break;


            case 6:
                headerText = readString(1);
                messageText = readString(2);
                actionOk = readByte();
                actionOkParam = readInt();
                actionNo = readByte();
                actionNoParam = readInt();
                Game.logMessage(StringCM.valueOfC(" BK_QUESTION header:").concat(headerText).concatC(", message:").concat(messageText).concatC(", actOK:").concatI(actionOk).concatC(",").concatI(actionOkParam).concatC(", actNO:").concatI(actionNo).concatC(",").concatI(actionNoParam));
                showMessage(headerText, messageText, true);
                break;


            case 12:
                int newNoteId = readInt();
                headerText = readString(1);
                messageText = readString(2);
                noteType = readByte();
                int noteAmount = readInt();
                // A note whose id equals the current noteId is ignored, so a resent note is not
                // applied twice.
                if (newNoteId != noteId) {
                    noteId = newNoteId;
                    Game.logMessage(StringCM.valueOfC(" BK_NOTE header:").concat(headerText).concatC(", message:").concat(messageText).concatC(", id:").concatI(noteId).concatC(", type:").concatI(noteType).concatC(", param:").concatI(noteAmount));
                    boolean isNote = true;
                    int mod;
                    // Types 100 to 118 call trySpendMoney with the amount as the second argument
                    // and a mod value: 100 gives mod 0, while 101 and above give type-100+3, so
                    // 101 gives 4 and 118 gives 21.
                    if (noteType >= 100 && noteType < 119) {
                        mod = noteType - 100;
                        if (mod > 0) mod += 3;
                        gameManager.getGameCore().trySpendMoney(0, noteAmount, (byte) mod);
                        if (noteType == 101) notifyCount++;
                        isNote = false;
                    } else if (noteType != 120) {
                        if (noteType == 122) gameManager.getGameCore().trySpendMoney(noteAmount, 0, (byte) 111);
                        isNote = false;
                    }
                    // The third argument is true only for type 120.
                    showMessage(headerText, messageText, isNote);
                    gameManager.getGameCore().clearUpdateFlag();
                }
                break;


            case 5:
                headerText = readString(1);
                messageText = readString(2);
                updateUrl = readString(2);
                updateId = readByte();
                byte mandatory = readByte();
                Game.logMessage(StringCM.valueOfC(" BK_NEW_VER header:").concat(headerText).concatC(", message:").concat(messageText).concatC(", url:").concat(updateUrl).concatC(", id:").concatI(updateId));
                // Id 2 opens the URL directly; ids 10 to 20 post event 37, and any other id shows
                // the text as a dialog.
                if (updateId == 2) gameManager.openUrl(updateUrl, false);
                else if (updateId >= 10 && updateId <= 20) {
                    int eventParam = updateId;
                    // For example, update id 12 with mandatory set to 1 posts 1012.
                    if (mandatory == 1) eventParam += 1000;
                    gameManager.postEvent(37, eventParam, 0);
                } else showMessage(headerText, messageText, true);
                break;


            case 7:
                gameManager.postEvent(30, 0, 0);
                break;


            case 8:
                gameManager.getGameCore().setAutoStop(true);
                break;


            case 9:
                gameManager.postEvent(12, 0, 0);
                break;

            case 16:
                byte intent = readByte();
                StringCM sku = readString(2);
                StringCM currency = readString(2);
                // Only intent 1 is passed to the purchase tracker; the strings are still read for
                // other intents to keep the cursor aligned.
                if (intent == 1) {
                    String skuStr = sku.toString();
                    String currencyStr = currency.toString();
                    gameManager.getPlatform().purchaseTracker(currencyStr, skuStr);
                }
                break;

            default:
                DebugPF.log(StringCM.valueOfC("GET ").concatI(packetId).concatC("{").concatI(packetLen).concatC("}"));
                // Dumps the whole reply, not just this packet; the skip step below still moves to
                // the next packet using the declared length.
                debugDump(inBuffer, inBuffer.length());
                IllegalArgumentException e = new IllegalArgumentException(StringCM.valueOfC("Packet not found. id:").concatI(packetId).toString());
                GameManager.logError(e);
                break;
        }

        // skip any bytes of the packet that were not read
        int mt = 0;
        // For example, a declared length of 10 with only 7 bytes read skips 3. If a handler reads
        // past the declared length, the cursor is not moved back.
        while (remLen > readPos) {
            readByte();
            mt++;
        }
        if (mt > 0)
            Game.logMessage(StringCM.valueOfC("Packet have unknown variable. id:").concatI(packetId).concatC(", len:").concatI(mt));
    }

    /**
     * Logs each byte as index,value for the first luft bytes.
     */
    private void debugDump(ArrayByteCM buf, int luft) {
        StringCM info = StringCM.valueOfC("");
        for (int i = 0; i < luft; i++)
            info = info.concatI(i).concatC(",").concatI(buf.get(i) & 0xff).concatC(" ");
        DebugPF.log(info);
    }

    private short getLevel() {
        return gameManager.getSettingsVersion();
    }

    private short getVersion2() {
        return (short) TableStore.getInstance().getVersion();
    }

    private int getHandshakeVersion() {
        return TableStore.getInstance().getChecksum();
    }

    private void sendAppVersionByte() {
        writeByte(12);
        // Only the low byte of the table checksum is sent.
        writeByte((byte) getHandshakeVersion());
    }

    /**
     * Early guards return before sending is set, so a rejected type leaves state unchanged. After
     * that, finally always clears the buffer and the sending flag, even on early return or
     * exception.
     */
    protected synchronized void sendPacket(byte pktType, NetworkSendThread palette) {
        // Before login only auth (1) and loader (10) may go out; after login auth is refused. For
        // example, sessionId 0 with type 0 returns at once.
        if (!isLoggedIn() && pktType != 1 && pktType != 10) return;
        if (isLoggedIn() && pktType == 1) return;
        sending = true;
        try {
            DebugPF.log(StringCM.valueOfC("SEND ").concatI(pktType));
            packetType = pktType;
            generateSessionKey();  //Генеация сессионного ключа
            // The session key is always the first four bytes of every request, before the header.
            writeInt(sessionKey);
            sendPacketHeader(packetType);
            sendUserIdByte();
            sendKey();
            sendSequence();
            // The check runs after sendSequence has incremented, so the device id goes with the
            // first four requests (sent sequence 0 to 3) and with every auth.
            if ((sequence < 5) || (packetType == 1)) sendDeviceImei();
            if ((noteId != 0) && (packetType != 6)) sendNoteId();
            if (pendingReferrer != null) sendReferrer();
            // Without a game core nothing is sent; finally still clears the partly written buffer.
            if (gameManager.getGameCore() == null) return;
            if (packetType != 10) {
                switch (packetType) {
                    case 0:
                        sendTime();
                        sendRevision();
                        sendAppVersionByte();
                        // A pending save is sent together with its play time, transactions, gold,
                        // level and lives, but never while viewing a friend's park.
                        if (saveData != null) {
                            if (gameManager.getGameCore().isFriendPark()) {
                                GameManager.log(StringCM.valueOfC("Acces to send save from friend park."));
                            } else {
                                sendSaveData();
                                sendSaveTime();
                                sendTransactions(palette);
                                sendGold();
                                sendSaveFlag();
                                sendLikesFlag();
                            }
                        }
                        sendLikes();
                        sendSyncState();
                        sendPendingFriendName();
                        // Compared with the value recorded by sendStoredId, so the language goes
                        // out only when it has changed.
                        if (gameManager.getLanguageIndex() != lastStoredId) sendStoredId();
                        break;

                    case 1:
                        sendLevel();
                        sendTime();
                        sendRevision();
                        sendAppVersionByte();
                        sendSaveTime();
                        sendOfficeId();
                        sendPlatformInfo();
                        sendDebugFlag();
                        sendPlatform();
                        sendStoredId();
                        sendUserName();
                        sendLikes();
                        sendOpenUdid();
                        if (PortCM.IS_IPHONE) sendGameCenterId();
                        if (PortCM.IS_ANDROID || PortCM.IS_IPHONE) sendPushService();
                        sendTimeZone();
                        sendPushParameter();
                        sendAdId();
                        sendPackageName();
                        sendFirebaseId();
                        sendInstallerName();
                        break;

                    case 2:
                        break;

                    case 3:
                        sendCounter();
                        break;

                    case 4:
                        sendCounter();
                        break;

                    case 5:
                        sendLevel();
                        sendCounter();
                        break;

                    case 6:
                        sendLevel();
                        sendCounter();
                        break;

                    case 7:
                        sendPrevType();
                        // Type 7 reports the friend last received in case 13.
                        friendCounter = friendId;
                        sendCounter();
                        break;

                    default:
                        Game.logException(new Exception("Packet not fount"));
                        break;
                }
            } else {
                // The loader request carries only the level and the device details besides the
                // common header.
                sendLevel();
                sendPlatformInfo();
            }
            if (gameManager.getGameCore() == null) return;
            // Reads as (type is neither 0 nor 1) or (not in a friend park): types 0 and 1 are held
            // back only in a friend park, while other types always go out.
            if (packetType != 0 && packetType != 1 || !gameManager.getGameCore().isFriendPark()) {
                sendRequest();
                handleResponse(palette);
                return;
            }
            GameManager.log(StringCM.valueOfC("Acces to send save from friend park.."));
        } catch (Exception e) {
            Game.logException(e);
        } finally {
            resetBuffer();
            sending = false;
        }
    }

    private void handleResponse(NetworkSendThread palette) {
        // The progress dialog for type 6 closes whether or not the reply arrived.
        if (packetType == 6) gameManager.getMidlet().progressDialogClose();
        if (inBuffer == null) {
            sending = false;
            Game.logMessage(StringCM.valueOfC("Get data is null"));
            // Event 24 is posted with null on failure, as case 20 posts it with the list on
            // success, so a loader request always gets its event.
            if (packetType == 10) gameManager.postEvent(24, 0, null);
        } else {
            // The reply is decoded with the key sent in this request's first four bytes, so
            // sendRequest and this method must run back to back.
            ArrayByteCM keys = TimeFormat.buildKey(sessionKey, serverHost);
            TimeFormat.copyBytes(keys, inBuffer, 0, inBuffer.length());
            keys.free();
            verifyAndParse(palette);
            inBuffer.free();
        }
    }

    private void sendPacketHeader(byte header) {
        writeByte(0);
        writeByte(header);
    }

    private void sendNoteId() {
        writeByte(16);
        writeInt(noteId);
    }

    private void sendSequence() {
        writeByte(5);
        writeInt(sequence);
        // Post-increment: the value written is the count before this request.
        sequence++;
    }

    private void sendKey() {
        writeByte(4);
        // sessionId is at most 255, so it fits in one byte when read as unsigned.
        writeByte((byte) sessionId);
    }

    private void sendPlatform() {
        writeByte(26);
        writeByte(GameManager.platformCode);
    }

    private void sendSyncState() {
        writeByte(28);
        writeByte(gameManager.getAverageFps());
    }

    private void sendDeviceImei() {
        writeByte(3);
        if (deviceId == 0)
            deviceId = PortPlatformPF.getIMEI_OLD(gameManager.getMidlet());
        if (deviceId == 0)
            deviceId = (long) 100000000 + (long) TimeFormat.randomInt(900000000);
        writeLong(deviceId);
    }

    private void sendSaveData() {
        writeByte(30);
        writeInt(saveData.length());
        writeByteArray(saveData);
        DebugPF.log(StringCM.valueOfC(" SSave len:").concatI(saveData.length()));
        // Freed right after writing, so each save snapshot is sent once; setSaveData must provide
        // a new one.
        setSaveData(null);
        lastSaveTime = GameManager.now();
    }

    private void sendLikes() {
        writeByte(42);
        writeInt(gameManager.getGameCore().getParkStats().getCoins(false));
    }

    private void sendLikesFlag() {
        writeByte(43);
        writeInt(gameManager.getGameCore().getParkStats().getLives(false));
    }

    private void sendSaveFlag() {
        writeByte(41);
        writeByte(gameManager.getGameCore().getParkLevel());
    }

    private void sendCounter() {
        writeByte(9);
        writeInt(friendCounter);
    }

    private void sendPrevType() {
        writeByte(50);
        writeByte(prevType);
    }

    void setSaveData(ArrayByteCM data) {
        // Takes ownership: the previous buffer is freed before being replaced, so callers must not
        // keep using it.
        if (saveData != null) saveData.free();
        saveData = data;
    }

    private void sendReferrer() {
        writeByte(17);
        writeString(pendingReferrer);
        // One-shot: cleared after being written, so the referrer is sent only once.
        pendingReferrer = null;
    }

    private void sendStoredId() {
        writeByte(19);
        // Records the index it sends, which type 0 requests compare against.
        writeByte(lastStoredId = gameManager.getLanguageIndex());
    }

    private void sendDebugFlag() {
        writeByte(18);
        writeByte(gameManager.getMidlet().isDebugMode() ? (byte) 1 : (byte) 0);
    }

    private void sendTime() {
        writeByte(11);
        writeInt(unixSeconds());
    }

    private void sendUserName() {
        writeByte(29);
        writeString(gameManager.getPlatform().getUserName());
    }

    private void sendOpenUdid() {
        writeByte(60);
        writeString(PortPlatformPF.getOpenUDID());
    }

    private void sendGameCenterId() {
        writeByte(62);
        writeString(PortPlatformPF.getGameCenterID());
    }

    private void sendAdId() {
        String refaddr = PreferenceUtil.getReferrer(gameManager.getMidlet());
        // When no value exists the tag is omitted as well; installer, package and push service
        // follow the same rule.
        if (refaddr == null) return;
        writeByte(67);
        writeString(StringCM.valueOfC(refaddr));
    }

    private void sendInstallerName() {
        String packageName = gameManager.getPlatform().getInstallerPackageName();
        if (packageName == null) return;
        writeByte(71);
        writeString(StringCM.valueOfC(packageName));
    }

    private void sendPackageName() {
        String packageName = gameManager.getPlatform().getPackageName();
        if (packageName == null) return;
        writeByte(68);
        writeString(StringCM.valueOfC(packageName));
    }

    private void sendFirebaseId() {
        writeByte(70);
        writeString(gameManager.getPlatform().getFirebaseAuthID());
    }

    private void sendPushService() {
        StringCM pushServiceName = gameManager.getPlatform().getPushServiceID();
        if (pushServiceName == null) return;
        writeByte(64);
        writeString(pushServiceName);
    }

    private void sendPushParameter() {
        writeByte(66);
        writeInt(gameManager.getPlatform().getAndCleanPushParameter());
    }

    private void sendPendingFriendName() {
        if (pendingFriendName == null) return;
        writeByte(69);
        writeShortString(pendingFriendName);
        // One-shot like the referrer; cleared after being written once.
        pendingFriendName = null;
    }

    private void sendTimeZone() {
        writeByte(65);
        writeString(StringCM.valueOfC(TimeZone.getDefault().getID()));
    }

    private void sendRevision() {
        writeByte(13);
        writeShort(getVersion2());
    }

    private void sendLevel() {
        writeByte(10);
        writeShort(getLevel());
    }

    /**
     * sendIntArray and sendShortIntArray write the same layout (a short count, then 4-byte ints)
     * and differ only in tag, 32 versus 33.
     */
    private void sendIntArray(ArrayIntCM arr) {
        writeByte(32);
        writeShort((short) arr.length());
        writeIntArray(arr);
    }

    private void sendShortIntArray(ArrayIntCM arr) {
        writeByte(33);
        writeShort((short) arr.length());
        writeIntArray(arr);
    }

    /**
     * Sends the pending transactions as four parallel columns (category bytes, priorities,
     * durations and file names) in the same vector order, so index i in each column describes the
     * same transaction. Nothing is written when the vector is empty.
     */
    private void sendTransactions(NetworkSendThread palette) {
        Vector vector = gameManager.getGameCore().getParkStats().getTransactions();
        if (vector.size() == 0) return;
        Enumeration e;
        StringCM dbg = StringCM.valueOfC(" transact len:").concatI(vector.size()).concatC("\t");
        ArrayByteCM arr1 = new ArrayByteCM(vector.size());
        int ii = 0;
        for (e = vector.elements(); e.hasMoreElements(); ii++) {
            SoundInfo t = (SoundInfo) e.nextElement();
            arr1.set(ii, (byte) t.getCategory());
            dbg = dbg.concatI(t.getCategory()).concatC(",");
        }
        sendByteArray(arr1);
        arr1.free();
        dbg = dbg.concatC("\t");
        ArrayIntCM arr2 = new ArrayIntCM(vector.size());
        ii = 0;
        for (e = vector.elements(); e.hasMoreElements(); ii++) {
            SoundInfo t = (SoundInfo) e.nextElement();
            arr2.set(ii, t.getPriority());
            dbg = dbg.concatI(t.getPriority()).concatC(",");
        }
        sendIntArray(arr2);
        arr2.free();
        dbg = dbg.concatC("\t");
        ArrayIntCM arr3 = new ArrayIntCM(vector.size());
        ii = 0;
        for (e = vector.elements(); e.hasMoreElements(); ii++) {
            SoundInfo t = (SoundInfo) e.nextElement();
            arr3.set(ii, t.getDuration());
            dbg = dbg.concatI(t.getDuration()).concatC(",");
        }
        sendShortIntArray(arr3);
        dbg = dbg.concatC("\t");
        ArrayListCM list = new ArrayListCM(vector.size());
        ii = 0;
        for (e = vector.elements(); e.hasMoreElements(); ii++) {
            SoundInfo t = (SoundInfo) e.nextElement();
            list.add(t.getFileName());
            dbg = dbg.concat(t.getFileName()).concatC(",");
        }
        sendStringList(list);
        // The duration array is kept by palette rather than freed; a later receipt of kind 1 lets
        // palette release it.
        palette.setPacketIds(arr3);
    }

    private void sendByteArray(ArrayByteCM arr) {
        writeByte(31);
        writeShort((short) arr.length());
        writeByteArray(arr);
    }

    private void sendStringList(ArrayListCM list) {
        writeByte(34);
        writeShort((short) list.size());
        writeStringList(list);
    }

    /**
     * The flag is true for questions, update notices that fall through to a dialog and type 120
     * notes, and false for plain messages and other note types.
     */
    abstract void showMessage(StringCM header, StringCM message, boolean yn);

    /**
     * Called after the server moves the client to a new host (case 3) and after a server-driven
     * reset (case 15).
     */
    abstract void refreshAfterUpdate();

}
