/*
 * Simulates and draws a particle effect. initialize starts the clock and may emit every particle
 * up front. Each update then measures elapsed time, emits the particles owed for every full
 * interval up to emit_time, and drops expired ones. draw places the emitter and each live particle
 * by closed-form motion from their stored start. It uses the elapsed time of the last update, not
 * the current clock, so update must run before draw for positions to be current.
 */
package game;

import app.engine.GameManager;
import app.engine.GameRender;
import com.dorsavel.common.packer.RenderCMOLD;
import com.dorsavel.packer.GraphicsPF;

import java.util.Random;
import java.util.Vector;

/**
 * A particle emitter made by GameRender.createEmitter from the emitter table (EM_* columns).
 * Items of layer 0 draw every particle, the other items draw the emitter itself. Times are in ms,
 * speeds in pixels per second, accelerations in pixels per second squared, angles in degrees
 * (0 right, 90 up); the emit frequency is particles per second.
 */
public class Emitter {
    public int radius;
    public int vel_x;
    public int vel_y;
    public int acc_x;
    public int acc_y;
    public int life_time;
    public int emit_time;
    public int emit_vector;
    public int emit_sector;
    public int emit_freq_base;
    public int emit_freq_inc;
    public int emit_vel_base;
    public int emit_vel_inc;
    public int emit_life_base;
    public int emit_life_inc;
    public int emit_acc_x;
    public int emit_acc_y;
    public int emit_acc_line;
    public boolean emit_simultaneously;
    public boolean render_emitter_first;

    private static final Random random = new Random();
    private final GameRender renderer;
    private final Vector items = new Vector();
    /** each particle: birth time (ms after start), life, x, y (1/1000 px), vx, vy (px/s), ax, ay (px/s^2) */
    private final Vector particles = new Vector();
    private int positionX;
    private int positionY;
    private long startTime;
    /**
     * Milliseconds from startTime to the last update; draw and drawEmitter read this value, never
     * the clock.
     */
    private int elapsed;
    /**
     * Emitter time in ms up to which particles have been emitted; update advances it one interval
     * at a time.
     */
    private int emittedUntil;
    /**
     * Leftover particles in thousandths, carried between intervals so low rates still emit. Rate
     * 30 with interval 33 gives 990 and no particle; the next interval gives 1980, which emits one
     * and keeps 980.
     */
    private int emitRemainder;
    private short interval;

    public Emitter(GameRender renderer) {
        this.renderer = renderer;
    }

    public void setPositionX(int x) {
        positionX = x;
    }

    public void setPositionY(int y) {
        positionY = y;
    }

    public void addItem(int layer, int id, int type, int x, int y, int slot) {
        items.addElement(new int[]{layer, id, type, x, y, slot});
    }

    /**
     * Starts the clock; the interval between emissions is one particle's share of a second, and
     * all particles of emit_time are emitted at once when emit_simultaneously is set.
     */
    public void initialize() {
        startTime = GameManager.now();
        // A frequency below 1 is treated as 1 so the division is defined. For 30 per second the
        // interval is 33 ms; frequencies above 1000 give 0, and the interval is then clamped to 1
        // ms.
        int freq = Math.max(1, emit_freq_base);
        interval = (short) Math.max(1, 1000 / freq);
        if (emit_simultaneously) {
            // emit_time 500 at rate 20 emits 10 particles, all born at time 0. Setting
            // emittedUntil to emit_time then keeps update from emitting any more.
            emit(Math.max(0, emit_time) * rate() / 1000, 0);
            emittedUntil = emit_time;
        }
    }

    public void setEmitterInterval(short ms) {
        interval = ms;
    }

    /** Moves the start back or forth, e.g. to draw an emitter as if it had run for a while. */
    public void setStartTime(long ms) {
        startTime = ms;
    }

    /**
     * Emits the particles due since the last call and drops the dead ones.
     *
     * @return false once the emitter's own life, its emit time and every particle's life have
     *         passed
     */
    public boolean update(RenderCMOLD render) {
        elapsed = (int) (GameManager.now() - startTime);
        // Catches up on every whole interval that has passed, so a late update emits several
        // batches, each stamped with its own birth time. Nothing is emitted past emit_time.
        while (emittedUntil + interval <= Math.min(elapsed, emit_time)) {
            emittedUntil += interval;
            int total = rate() * interval + emitRemainder;
            emitRemainder = total % 1000;
            emit(total / 1000, emittedUntil);
        }
        // Walks backwards so that removing an element does not shift the ones still to be checked.
        for (int i = particles.size() - 1; i >= 0; i--) {
            int[] p = (int[]) particles.elementAt(i);
            if (elapsed - p[0] >= p[1]) {
                particles.removeElementAt(i);
            }
        }
        return elapsed < life_time || elapsed < emit_time || particles.size() > 0;
    }

    private int rate() {
        // Draws a fresh rate from emit_freq_base to emit_freq_base + emit_freq_inc inclusive on
        // every call, so each batch may use a different rate.
        return emit_freq_base + (emit_freq_inc > 0 ? random.nextInt(emit_freq_inc + 1) : 0);
    }

    private void emit(int count, int time) {
        for (int i = 0; i < count; i++) {
            // Direction is spread uniformly over the sector centred on emit_vector; vector 90 with
            // sector 60 gives 60 to 120 degrees.
            double angle = Math.toRadians(emit_vector - emit_sector / 2
                    + (emit_sector > 0 ? random.nextInt(emit_sector + 1) : 0));
            int speed = emit_vel_base + (emit_vel_inc > 0 ? random.nextInt(emit_vel_inc + 1) : 0);
            int life = emit_life_base + (emit_life_inc > 0 ? random.nextInt(emit_life_inc + 1) : 0);
            double r = radius > 0 ? random.nextInt(radius + 1) : 0;
            double spot = random.nextDouble() * 2 * Math.PI;
            double cos = Math.cos(angle);
            double sin = Math.sin(angle);
            // The spawn point is the emitter's own displacement at the birth time plus a random
            // point up to radius away. The y velocity and the y part of the line acceleration are
            // negated because 90 degrees means up while y grows downward when drawing.
            particles.addElement(new int[]{time, life,
                    (offset(vel_x, acc_x, time) + (int) (r * Math.cos(spot))) * 1000,
                    (offset(vel_y, acc_y, time) + (int) (r * Math.sin(spot))) * 1000,
                    (int) (speed * cos), (int) (-speed * sin),
                    emit_acc_x + (int) (emit_acc_line * cos), emit_acc_y - (int) (emit_acc_line * sin)});
        }
    }

    /** Distance in pixels covered in t ms from rest speed v and acceleration a. */
    private static int offset(int v, int a, long t) {
        // v * t is px/s times ms, so multiplying by 1000 and dividing by a million gives pixels.
        // For example, v 100 over 500 ms gives 50 px, and a 200 over 1000 ms adds 100 px. The long
        // t keeps the products out of int range, and the result truncates toward zero.
        return (int) ((v * t * 1000 + a * t * t / 2) / 1000000);
    }

    /** Draws the emitter and its particles with the emitter at (x, y) plus its own motion. */
    public void draw(GraphicsPF g, int x, int y) {
        if (render_emitter_first) {
            drawEmitter(g, x, y);
        }
        for (int i = 0; i < particles.size(); i++) {
            int[] p = (int[]) particles.elementAt(i);
            int age = elapsed - p[0];
            // Skips particles born after the time of the last update, which occurs for example
            // after setStartTime moves the start later.
            if (age < 0) {
                continue;
            }
            // The particle's position is its start point plus its own motion since birth, both
            // relative to the anchor passed in.
            int px = x + p[2] / 1000 + offset(p[4], p[6], age);
            int py = y + p[3] / 1000 + offset(p[5], p[7], age);
            drawItems(g, px, py, false);
        }
        if (!render_emitter_first) {
            drawEmitter(g, x, y);
        }
    }

    private void drawEmitter(GraphicsPF g, int x, int y) {
        // The emitter itself is drawn only while its life lasts, shifted by its own velocity and
        // acceleration.
        if (elapsed < life_time) {
            drawItems(g, x + offset(vel_x, acc_x, elapsed), y + offset(vel_y, acc_y, elapsed), true);
        }
    }

    private void drawItems(GraphicsPF g, int x, int y, boolean emitterLayer) {
        for (int i = 0; i < items.size(); i++) {
            int[] item = (int[]) items.elementAt(i);
            // Layer 0 items draw particles and every other layer draws the emitter; the slot value
            // stored by addItem is never read.
            if ((item[0] != 0) != emitterLayer) {
                continue;
            }
            // Type codes not listed here draw nothing.
            switch (item[2]) {
                case 0:
                    renderer.renderFrame(g, item[1], x + item[3], y + item[4], null);
                    break;
                case 1:
                    renderer.renderSprite(g, item[1], x + item[3], y + item[4]);
                    break;
                case 2:
                    renderer.renderAnimation(g, item[1], x + item[3], y + item[4], -1);
                    break;
                case 12:
                    renderer.renderAffine(g, item[1], x + item[3], y + item[4]);
                    break;
                default:
                    break;
            }
        }
    }
}
