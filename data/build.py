#!/usr/bin/env python3
"""Makes the game's bundled data (src/main/assets) and the stand-in server's download (data/server) from the
readable sources beside this script: texts.txt (string table /ds), tables.txt (number tables /da), map.txt (/m1),
panels.txt (panels of the frame table "fr").  Art is plain: solid shapes and letters drawn with ImageMagick's
`convert` from the machine's DejaVu Sans Mono; sounds are short tones made with ffmpeg.
Run from the project folder: python3 data/build.py"""
import os
import re
import struct
import subprocess

HERE = os.path.dirname(os.path.abspath(__file__))
ASSETS = os.path.join(HERE, '..', 'src', 'main', 'assets')
SERVER = os.path.join(HERE, 'server')
VERSION = 1700  # table version: above 1628 (older ones are reloaded at every start) and 1590 (8 language columns)
KEY1, KEY2 = "d6jO&5#U8j4%wUsE*-YxZ9s", "3kFruE72+dE21"  # TableStore.decode
FONT = '/usr/share/fonts/truetype/dejavu/DejaVuSansMono.ttf'
NO_DATE = ['-define', 'png:exclude-chunks=date,time']  # the same sources make the same files


def lines(name):
    for line in open(os.path.join(HERE, name), encoding='utf-8'):
        line = line.split(' #')[0].rstrip('\n') if not line.startswith('#') else ''
        if line.strip():
            yield line


def utf(s):  # java.io writeUTF
    b = s.replace('\0', '\xc0\x80').encode('utf-8')
    return struct.pack('>H', len(b)) + b


def container(data):  # TableStore.loadFromResource: int length, then the bytes XOR-ed with both keys
    out = bytes(b ^ ord(KEY1[i % len(KEY1)]) ^ ord(KEY2[i % len(KEY2)]) for i, b in enumerate(data))
    return struct.pack('>i', len(out)) + out


def write(path, data):
    with open(path, 'wb') as f:
        f.write(data)


# ---- string table /ds: one object table, column 0 the marker byte, columns 1..8 the languages ----
def strings():
    rows = []
    block = None
    for line in lines('texts.txt'):
        if line.startswith('=='):
            block = len(rows)
            rows.append([1, ''])
        else:
            n, text = line.split(':', 1)
            at = block + int(n)
            while len(rows) <= at:
                rows.append([0, ''])
            rows[at][1] = text.strip()
    data = struct.pack('>ihh', VERSION, len(rows), 9) + bytes([0] + [3] * 8)
    for marker, text in rows:
        data += struct.pack('>b', marker) + utf(text) * 8
    return data, rows


# ---- number tables /da: int tables, short rows, short columns, then the ints row by row ----
def tables():
    data = struct.pack('>i', VERSION)
    out = []
    table = None

    def flush():
        if table:
            name, cells = table
            out.append((name, cells))

    for line in lines('tables.txt'):
        if line.startswith('=='):
            flush()
            name, rows, cols = line[2:].split()
            table = (name, [[0] * int(cols) for _ in range(int(rows))])
        elif line.strip() == '@levels':  # score for level n: 50 n (n + 1)
            for n, row in enumerate(table[1]):
                row[0] = 50 * n * (n + 1)
        elif line.strip() == '@areas':  # gold for the (i+1)-th new area: 10 (i + 1); a new park has 5, a level pays 5
            for i, row in enumerate(table[1]):
                row[0] = 10 * (i + 1)
        else:
            n, values = line.split(':')
            table[1][int(n)] = [int(v) for v in values.split()]
    flush()
    for name, cells in out:
        data += struct.pack('>hh', len(cells), len(cells[0]))
        for row in cells:
            data += struct.pack('>%di' % len(row), *row)
    return data, out


# ---- map /m1: int n, n x (byte type, int x, int y) in 1/36 cells; int m, m x (byte x, byte y) walkable cells ----
def game_map():
    objects, walk = [], []
    for line in lines('map.txt'):
        w = line.split()
        if w[0] == 'object':
            objects.append((int(w[1]), int(w[2]) * 36, int(w[3]) * 36))
        elif w[0] == 'walk':
            x1, y1, x2, y2 = map(int, w[1:])
            walk += [(x, y) for y in range(y1, y2 + 1) for x in range(x1, x2 + 1)]
    data = struct.pack('>i', len(objects)) + b''.join(struct.pack('>bii', *o) for o in objects)
    return data + struct.pack('>i', len(walk)) + b''.join(struct.pack('>BB', *c) for c in walk), objects


# ---- frame table "fr" (GameResources.load): short columns, then each column as short rows and its values ----
# Column numbers as GameRender.create sets them.
FR_IMAGE_ID, FR_COLOR, FR_X, FR_Y, FR_W, FR_H = 0, 1, 22, 23, 24, 25
SP, SP_I = (26, 27), {'type': 2, 'id': 28, 'x': 29, 'y': 30}
AN, AN_I = (31, 32), {'type': 3, 'id': 33, 'x': 34, 'y': 35}
UN, UN_I = (36, 37), {'id': 38, 'x': 39, 'y': 40, 'type': 4, 'body': 5}
UNS, UNS_I = (41, 42), {'id': 43, 'x': 44, 'y': 45, 'type': 6}
OBJ, OBJ_I = (46, 47), {'id': 48, 'x': 49, 'y': 50, 'shift': 7, 'yy': 8, 'type': 9, 'layer': 10, 'slot': 11}
EM, EM_I = (51, 52), {'id': 53, 'type': 14, 'layer': 15, 'slot': 16, 'shift': 12, 'x': 54, 'y': 55}
EM_P = range(62, 82)
AF, AF_I = (56, 57), {'id': 59, 'x': 60, 'y': 61, 'alpha': 17, 'sx': 18, 'sy': 19, 'rot': 58, 'hm': 20, 'vm': 21}
FILL, ARC = 18, 20  # primitive frames (image ids of 16 and more)
FRAMES, SPRITES, ANIMS, UNITS, OBJECTS, EMITTERS, AFFINES = 5014, 4200, 400, 800, 3200, 64, 1738
RESERVED = {3010}  # the hint skin
RIDER = 700  # unit script of a visitor on a ride
LATIN, SYMBOLS, CYRILLIC = (3801, 3977), (3870, 4046), (3944, 4120)  # glyph sprites of fonts 0 and 1
CELL = ((12, 21), (8, 14))  # glyph cells of fonts 0 and 1


class Table:
    def __init__(self):
        self.cols = [[] for _ in range(82)]
        self.frames = [(FILL, 8, 0, 0, 16, 16)] * FRAMES  # a frame nobody set: a small grey square
        self.frames[0] = self.frames[1] = (FILL, 0, 0, 0, 8, 8)  # ids 0 and 1 are never drawn
        self.next_frame = 2
        self.entities = {}  # (start column, id) -> items

    def frame(self, img, color, x, y, w, h, at=None):
        if at is None:
            while self.next_frame in RESERVED:
                self.next_frame += 1
            at, self.next_frame = self.next_frame, self.next_frame + 1
        self.frames[at] = (img, color, x, y, w, h)
        return at

    def set(self, kind, eid, items):  # kind: the (start, end) columns of sprites, objects, ...
        self.entities[(kind[0], eid)] = items

    def build(self):
        c = self.cols
        for f in self.frames:
            for col, v in zip((FR_IMAGE_ID, FR_COLOR, FR_X, FR_Y, FR_W, FR_H), f):
                c[col].append(v)
        for (s, e), names, count, filler in ((SP, SP_I, SPRITES, {'id': 0}), (AN, AN_I, ANIMS, {'id': 0}),
                                            (UN, UN_I, UNITS, None), (UNS, UNS_I, UNITS, None),
                                            (OBJ, OBJ_I, OBJECTS, {'id': 0}), (EM, EM_I, EMITTERS, None),
                                            (AF, AF_I, AFFINES, {'id': 0, 'sx': 100, 'sy': 100})):
            items = []
            for eid in range(count):
                own = self.entities.get((s, eid))
                if own is None and filler is None:
                    own = self.default(s, eid)
                if own is None:
                    c[s].append(0)  # item 0 of the kind: the shared filler
                    c[e].append(0)
                    if not items:
                        items.append(filler)
                    continue
                if not items:
                    items.append(filler or own[0])
                c[s].append(len(items))
                items += own
                c[e].append(len(items) - 1)
            for item in items:
                for name, col in names.items():
                    c[col].append(item.get(name, 0))
        for eid in range(EMITTERS):  # radius, together, vel x/y, acc x/y, life, emit time, vector, sector,
            params = (4, 0, 0, -20, 0, 0, 800, 400, 270, 90, 10, 0, 20, 10, 600, 200, 0, 10, 0, 0)  # freq,...
            for col, v in zip(EM_P, params):
                c[col].append(v)
        out = struct.pack('>h', len(c))
        for col in c:
            out += struct.pack('>h', len(col)) + struct.pack('>%dh' % len(col), *col)
        return out

    def default(self, kind, eid):
        if kind == UN[0]:  # every unit: a small figure, its colour by id
            return [{'id': self.figures[eid % len(self.figures)], 'x': -6, 'y': -26, 'type': 0, 'body': 4}]
        if kind == UNS[0]:  # every unit script: one frame showing the unit of the same id
            return [{'id': eid, 'type': 0}]
        if kind == EM[0]:  # every emitter: white sparks
            return [{'id': self.spark, 'type': 0}]


def glyph_chars():
    latin = [chr(32 + k) for k in range(65)]
    cyrillic = [chr(0x410 + k) for k in range(32)] + ['\u00a9']
    symbols = [chr(c) for c in [0xA1, 0xA9, 0xBF] + list(range(0xC0, 0xFF)) + [0x11E, 0x11F, 0x130, 0x131, 0x152,
                                                                               0x153, 0x15E, 0x15F]]
    return latin, symbols, cyrillic


def render(table_rows, strings_rows):
    t = Table()
    t.figures = [t.frame(ARC, col, 0, 0, 12, 26) for col in (2, 4, 5, 6, 16, 18, 19, 21)]
    t.spark = t.frame(ARC, 1, 0, 0, 4, 4)
    glyph_ops = [[], []]

    # fonts: glyph sprites (one frame each) cut from textures i0.png (font 0, with the coloured digits) and i1.png
    latin, symbols, cyrillic = glyph_chars()
    for font in (0, 1):
        w, h = CELL[font]
        per_row = 256 // w
        k = 0
        for base, chars in ((LATIN[font], latin), (SYMBOLS[font], symbols), (CYRILLIC[font], cyrillic)):
            for i, ch in enumerate(chars):
                x, y = (k % per_row) * w, (k // per_row) * h
                glyph_ops[font].append((x, y, ch, 'black'))
                t.set(SP, base + i, [{'type': 0, 'id': t.frame(font, 0, x, y, w, h)}])
                k += 1
        if font == 0:  # digits of colour modes 1 and 2: sprites '0'+3733 and '0'+3743
            for colour, base in (('#b06000', 3781), ('#006000', 3791)):
                for d in range(10):
                    x, y = (k % per_row) * w, (k // per_row) * h
                    glyph_ops[0].append((x, y, str(d), colour))
                    t.set(SP, base + d, [{'type': 0, 'id': t.frame(0, 0, x, y, w, h)}])
                    k += 1

    def word(text, x, y):  # sprite items writing a word in font 1
        items = []
        for ch in text.upper():
            sid = LATIN[1] + ord(ch) - 32 if ' ' <= ch <= '`' else LATIN[1]
            items.append({'type': 1, 'id': sid, 'x': x, 'y': y})
            x += CELL[1][0]  # as GameRender.getCharWidth: frame width - 1 + font (1)
        return items

    # a visitor riding: a unit script of four frames (units RIDER..RIDER+3, figures of four colours)
    t.set(UNS, RIDER, [{'id': RIDER + k, 'type': 0} for k in range(4)])

    # the hint skin, stretched by TextHintUI: a pale yellow square of texture 2
    t.frame(2, 0, 0, 0, 40, 40, at=3010)

    # buildings: a solid shape of the kind's texture, sized to the footprint, with bounds (slots 113/114) and the
    # name (sprite 1000 + object id); the catalog's icon is sprite object id + 2308
    markers = [i for i, r in enumerate(strings_rows) if r[0] == 1]
    kinds = {'attractions': (18, 1, 3, 17), 'services': (79, 4, 4, 18), 'roads': (7, 1, 5, 19),
             'decorations': (144, 2, 6, 20)}
    for name, cells in table_rows:
        if name not in kinds:
            continue
        first, step, texture, block = kinds[name]
        for row, values in enumerate(cells):
            sprite = first + row * step + (3 if name == 'services' else 0)
            w, h = max(values[0], 1), max(values[1], 1)
            if name == 'decorations':
                # gates purple, the fence brown, obstacles dark green, bought decorations cyan
                texture = 6 if row < 2 else 9 if row == 2 else 7 if row < 23 else 11
            pw = min(30 * (w + h), 128)
            ph = min(18 * (w + h) + (30 if name in ('attractions', 'services') else 0), 128)
            shape = t.frame(texture, 0, 0, 0, pw, ph)
            x, y = -pw // 2, -ph + 9 * (w + h)
            items = [{'type': 0, 'id': shape, 'x': x, 'y': y},
                     {'type': 0, 'id': shape, 'x': x, 'y': y, 'layer': 1, 'slot': 113},
                     {'type': 0, 'id': 0, 'x': -x, 'y': y + ph, 'layer': 1, 'slot': 114}]
            if name in ('attractions', 'services'):  # riders: the visitor's unit script at seat slots (QueuedBuilding
                # countSlots: 10 entry, 30/40 two rounds of seats 0 and 1, 80 exit), drawn by the building's callback;
                # slot 6 over the top: its cash to collect or its repair (QueuedBuilding.drawSpecial)
                items.append({'type': 0, 'id': 0, 'layer': 1, 'slot': 6, 'x': 0, 'y': y})
                for slot in (10, 30, 31, 40, 41, 80):
                    items.append({'type': 4, 'id': RIDER, 'layer': 1, 'slot': slot,
                                  'x': x + 10 + (slot % 10) * 20 + (slot // 10) * 3, 'y': y + ph // 2})
            label = strings_rows[markers[block] + row][1] if markers[block] + row < markers[block + 1] else ''
            if label and name != 'roads':
                t.set(SP, 1000 + sprite, word(label[:8], 0, 0))
                items.append({'type': 1, 'id': 1000 + sprite, 'x': x + 2, 'y': y + 2})
            for v in range(0, 1 if name == 'roads' else 4):  # variants and turns are drawn as id + 1..3
                t.set(OBJ, sprite + v, items)
            t.set(SP, sprite + 2308, [{'type': 0, 'id': t.frame(texture, 0, 0, 0, 40, 40)}])

    # scenery of the map (/m1 type + 348), with bounds (slots 113/114); type 7 is the ground under the whole map
    for k, colour in zip(range(1, 22), [18, 22, 23, 13, 11, 11] + [8] * 15):
        w, h, x, y = (7140, 3640, -3535, -20) if k == 7 else (120, 70, -60, -70)
        shape = t.frame(FILL, 27 if k == 7 else colour, 0, 0, w, h)
        t.set(OBJ, 348 + k, [{'type': 0, 'id': shape, 'x': x, 'y': y},
                             {'type': 0, 'id': 0, 'x': x, 'y': y, 'layer': 1, 'slot': 113},
                             {'type': 0, 'id': 0, 'x': x + w, 'y': y + h, 'layer': 1, 'slot': 114}])

    # offers' icons (sprites 3700..3720): gold yellow, coins orange, boosts blue
    for k in range(21):
        t.set(SP, 3700 + k, [{'type': 0, 'id': t.frame(ARC, 5 if k < 6 or k in (9, 10) else (16 if k < 9 else 18),
                                                       0, 0, 32, 32)}])

    # list items' skins (objects 449..479): a light card, its size the frame of slot 110
    card = t.frame(FILL, 31, 0, 0, 80, 60)
    for oid in range(449, 480):
        t.set(OBJ, oid, [{'type': 0, 'id': card}, {'type': 0, 'id': card, 'layer': 1, 'slot': 110}]
              + [{'type': 0, 'id': 0, 'layer': 1, 'slot': s, 'x': 4, 'y': 4 + 14 * s} for s in range(0, 4)])
    # the placement cursor (object 5) and a cell's marks (object 6): green where it fits, red where not
    ok = t.frame(FILL, 3, 0, 0, 70, 36)
    t.frame(FILL, 2, 0, 0, 70, 36)
    t.set(OBJ, 5, [{'type': 0, 'id': ok, 'x': -35, 'y': 0, 'layer': 1, 'slot': s} for s in range(0, 5)])
    t.set(OBJ, 6, [{'type': 0, 'id': ok, 'x': -35, 'y': 0, 'layer': 1, 'slot': s} for s in range(0, 4)])
    # little icons the game animates (cash, waiting visitor, highlights)
    for aid, colour in ((250, 5), (251, 5), (252, 5), (253, 5), (266, 16), (267, 16), (268, 16), (304, 19),
                        (308, 6), (321, 3), (324, 5), (328, 9), (329, 9), (330, 5), (331, 5), (332, 16), (333, 18)):
        t.set(AN, aid, [{'type': 0, 'id': t.frame(ARC, colour, 0, 0, 16, 16), 'x': -8, 'y': -16}])

    # a built ride or service on its cells (QueuedBuilding.applyConfig: 1, or 13.. by its level, 16 while it is built):
    # slot 10 draws the building at its anchor cell and the visitors on its other cells (dispatchAction)
    for oid in (1, 2, 3, 12, 13, 14, 15, 16):
        t.set(OBJ, oid, [{'type': 0, 'id': 0, 'layer': 1, 'slot': 10}])
    # over a ride, tapped to collect or repair (QueuedBuilding.isAllowed): its cash near full (434, orange) or full
    # (435, yellow), or a repair (436, red); the icon is also the area a tap finds (slot 110)
    for oid, colour in ((434, 16), (435, 5), (436, 2)):
        icon = t.frame(ARC, colour, 0, 0, 28, 28)
        t.set(OBJ, oid, [{'type': 0, 'id': icon, 'x': -14, 'y': -32},
                         {'type': 0, 'id': icon, 'x': -14, 'y': -32, 'layer': 1, 'slot': 110}])

    # panels (panels.txt): background, buttons (nested objects 388.. with a pressed state), slots
    next_button = 388
    buttons = {}
    panel = None
    for line in lines('panels.txt'):
        w = line.split()
        if w[0] == 'panel':
            uid, x, y, pw, ph, colour = map(int, w[1:7])
            panel = {'uid': uid, 'x': x, 'y': y, 'w': pw, 'h': ph, 'n': 0, 'bx': 6,
                     'items': [{'type': 0, 'id': t.frame(FILL, colour, 0, 0, pw, ph), 'x': x, 'y': y}]}
            t.set(OBJ, uid, panel['items'])
        elif w[0] == 'button':
            slot, text = int(w[1]), w[2]
            if text not in buttons:
                bw = max(len(text) * 8 + 8, 44)
                normal = t.frame(FILL, 1, 0, 0, bw, 24)  # white; pressed (frame + 1): grey
                t.frame(FILL, 8, 0, 0, bw, 24)
                oid = next_button if next_button <= 440 else 2000 + len(buttons)  # 388..440 have a pressed state
                buttons[text] = oid
                t.set(SP, 1500 + len(buttons), word(text, 0, 0))
                t.set(OBJ, oid, [{'type': 0, 'id': normal, 'layer': 1 if oid <= 440 else 0, 'slot': 0},
                                 {'type': 1, 'id': 1500 + len(buttons), 'x': 4, 'y': 6},
                                 {'type': 0, 'id': normal, 'layer': 1, 'slot': 110}])
                next_button += 1
            bw = t.frames[t.entities[(OBJ[0], buttons[text])][0]['id']][4]
            if panel['bx'] + bw > panel['w'] - 4:  # a new row above the last
                panel['bx'], panel['n'] = 6, panel['n'] + 1
            panel['items'].append({'type': 5, 'id': buttons[text], 'slot': slot, 'x': panel['x'] + panel['bx'],
                                   'y': panel['y'] + panel['h'] - 30 - panel['n'] * 28})
            panel['bx'] += bw + 4
        elif w[0] == 'slots':
            for i, slot in enumerate(map(int, w[1:])):
                if slot in (110, 112):  # a list's area and its clip
                    clip = t.frame(FILL, 31, 0, 0, panel['w'] - 20, max(panel['h'] - 110, 60))
                    panel['items'].append({'type': 0, 'id': clip, 'x': panel['x'] + 10, 'y': panel['y'] + 30,
                                           'layer': 1, 'slot': slot})
                else:  # in rows from the top, as many a row as fit 90 wide
                    per_row = max(panel['w'] // 90, 1)
                    panel['items'].append({'type': 0, 'id': 0, 'layer': 1, 'slot': slot,
                                           'x': panel['x'] + 8 + (i % per_row) * (panel['w'] // per_row),
                                           'y': panel['y'] + 6 + (i // per_row) * 22})
    return t.build(), glyph_ops


def textures(glyph_ops):
    colours = ['none', 'none', '#fff3b0', '#e0a040', '#60a0e0', '#a0a0a0', '#c080e0', '#306030', '#90e090',
               '#8b5a2b', '#e06060', '#60e0e0', '#e0e060', '#6060e0', '#e060e0', '#ffffff']
    for i, colour in enumerate(colours):
        path = os.path.join(ASSETS, 'i%d.png' % i)
        if i < 2:
            w, h = CELL[i]
            args = ['convert', '-size', '256x256', 'xc:none', '-font', FONT, '-pointsize', str(h - 5)]
            for x, y, ch, ink in glyph_ops[i]:
                if ch.strip():
                    text = ch.replace('\\', '\\\\').replace('%', '%%').replace('@', '\\@')
                    args += ['-fill', ink, '-annotate', '+%d+%d' % (x, y + h - 5), text]
            subprocess.check_call(args + NO_DATE + ['PNG32:' + path])
        else:
            subprocess.check_call(['convert', '-size', '128x128', 'xc:' + colour] + NO_DATE + ['PNG8:' + path])
    for name, size in (('s1.png', '512x300'), ('s2.png', '1024x600')):
        subprocess.check_call(['convert', '-size', size, 'xc:#3a7d3a', '-font', FONT, '-pointsize', '48',
                               '-fill', 'white', '-gravity', 'center', '-annotate', '+0+0', 'PARK\nloading...',
                               ] + NO_DATE + ['PNG8:' + os.path.join(ASSETS, name)])


def sounds():
    src = open(os.path.join(HERE, '..', 'src', 'main', 'java', 'game', 'SoundManager.java')).read()
    names = re.search(r'fileNames = \{([^}]*)\}', src).group(1)
    names = [n.strip().strip('"') for n in names.split(',')]
    for i, name in enumerate(names):
        if name.endswith('.wav'):  # a 0.15 s tone, its pitch by the sound's number
            out = os.path.join(ASSETS, name)
            subprocess.check_call(['ffmpeg', '-v', 'error', '-y', '-f', 'lavfi', '-i',
                                   'sine=frequency=%d:duration=0.15' % (300 + 20 * i),
                                   '-ac', '1', '-ar', '8000', '-c:a', 'pcm_u8', out])
    # the music is a download of the server (SoundManager reads it from the app's files only)
    subprocess.check_call(['ffmpeg', '-v', 'error', '-y', '-f', 'lavfi', '-i',
                           'sine=frequency=440:duration=2', '-ac', '1', '-ar', '22050', '-b:a', '32k',
                           os.path.join(SERVER, 'music.mp3')])


def main():
    os.makedirs(ASSETS, exist_ok=True)
    os.makedirs(SERVER, exist_ok=True)
    ds, strings_rows = strings()
    write(os.path.join(ASSETS, 'ds'), container(ds))
    da, table_rows = tables()
    write(os.path.join(ASSETS, 'da'), container(da))
    m1, _ = game_map()
    write(os.path.join(ASSETS, 'm1'), m1)
    fr, glyph_ops = render(table_rows, strings_rows)
    write(os.path.join(ASSETS, 'fr'), fr)
    textures(glyph_ops)
    sounds()


if __name__ == '__main__':
    main()
