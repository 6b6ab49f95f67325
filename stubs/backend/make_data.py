#!/usr/bin/env python3
# Generates the data files (data/*.json) and the placeholder files (files/) of the backend stand-in.
# Every picture is a small PNG (or GIF) of one solid shape; templates and fonts are zips in the
# layout the app unzips (one top folder holding config.json and its pictures).
import json, os, struct, zlib, zipfile, io

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = os.path.join(HERE, "data")
FILES = os.path.join(HERE, "files")
B = "{base}files/"   # the server puts its own address in place of {base}

COLORS = [(0x7E, 0x57, 0xC2), (0x29, 0xB6, 0xF6), (0xFF, 0xCA, 0x28), (0x5C, 0x6B, 0xC0), (0x26, 0xC6, 0xDA),
          (0xEF, 0x53, 0x50), (0x66, 0xBB, 0x6A), (0xFF, 0x70, 0x43)]

def png(w, h, color, shape, clear=False):
    """A w x h PNG: white (transparent if clear), with one solid shape (rect, circle or triangle) in color."""
    rows = []
    for y in range(h):
        row = bytearray([0])
        for x in range(w):
            inside = False
            if shape == "rect":
                inside = w // 6 <= x < w - w // 6 and h // 6 <= y < h - h // 6
            elif shape == "circle":
                r = min(w, h) * 0.4
                inside = (x - w / 2) ** 2 + (y - h / 2) ** 2 <= r * r
            else:
                top, bottom = h // 6, h - h // 6
                if top <= y < bottom:
                    half = (y - top) / (bottom - top) * (w * 0.4)
                    inside = abs(x - w / 2) <= half
            if clear:
                row += bytes(tuple(color) + (255,) if inside else (0, 0, 0, 0))
            else:
                row += bytes(color if inside else (255, 255, 255))
        rows.append(bytes(row))
    raw = b"".join(rows)
    def chunk(kind, data):
        c = struct.pack(">I", len(data)) + kind + data
        return c + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6 if clear else 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))

def gif(w, h, color, frames=2):
    """A w x h GIF of `frames` frames: a solid square in color moving across a white field."""
    out = bytearray(b"GIF89a" + struct.pack("<HHBBB", w, h, 0x80, 0, 0))
    out += bytes((255, 255, 255)) + bytes(color)           # 2-colour table
    out += b"\x21\xff\x0bNETSCAPE2.0\x03\x01\x00\x00\x00"  # loop forever
    for f in range(frames):
        out += b"\x21\xf9\x04\x00" + struct.pack("<H", 20) + b"\x00\x00"   # 0.2 s a frame
        out += b"\x2c" + struct.pack("<HHHHB", 0, 0, w, h, 0)
        side = w // 2
        ox = (w - side) * f // max(1, frames - 1)
        pixels = [1 if ox <= x < ox + side and h // 4 <= y < h // 4 + side else 0 for y in range(h) for x in range(w)]
        # LZW with 3-bit codes only: a clear code before every 2 pixels keeps the table empty.
        codes = []
        for i in range(0, len(pixels), 2):
            codes.append(4)
            codes.extend(pixels[i:i + 2])
        codes.append(5)
        bits, nbits, data = 0, 0, bytearray()
        for c in codes:
            bits |= c << nbits
            nbits += 3
            while nbits >= 8:
                data.append(bits & 0xff); bits >>= 8; nbits -= 8
        if nbits:
            data.append(bits & 0xff)
        out += b"\x02"
        for i in range(0, len(data), 255):
            part = data[i:i + 255]
            out += bytes([len(part)]) + part
        out += b"\x00"
    out += b"\x3b"
    return bytes(out)

def write(path, data):
    full = os.path.join(FILES, path)
    os.makedirs(os.path.dirname(full), exist_ok=True)
    with open(full, "wb") as f:
        f.write(data)

def zipped(folder, members):
    """A zip whose first entry is the folder itself, then folder/name for every member."""
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, "w", zipfile.ZIP_DEFLATED) as z:
        # Fixed dates keep the zips byte-for-byte the same on every run.
        z.writestr(zipfile.ZipInfo(folder + "/", (1980, 1, 1, 0, 0, 0)), b"")
        for name, data in members:
            info = zipfile.ZipInfo(folder + "/" + name, (1980, 1, 1, 0, 0, 0))
            info.compress_type = zipfile.ZIP_DEFLATED
            z.writestr(info, data)
    return buf.getvalue()

SIZES = {"1:1": (1080, 1080), "9:16": (1080, 1920), "4:5": (1080, 1350)}

def template_zip(tid, ratio, color, video, business=False):
    w, h = SIZES[ratio]
    config = {
        "image": "bg.png", "color": "#FFFFFF", "width": w, "height": h, "ratio": ratio, "new": False,
        "animation": video, "animationType": 1 if video else 0,
        "textSticker": [{"text": "Template %d" % tid, "key_text": "title", "fontName": "placeholder.ttf",
                         # The first video template (v1) tilts its text and picture, which the editor turns once laid out.
                         "color": "#000000", "name": "title", "rotate": 15.0 if tid == 1001 else 0.0, "w": w * 0.8, "h": h * 0.12,
                         "x": w * 0.1, "y": h * 0.08, "index": 1}],
        "imageSticker": [{"icon": "sticker.png", "name": "sticker", "rotate": -10.0 if tid == 1001 else 0.0, "w": w * 0.4, "h": w * 0.4,
                          "x": w * 0.3, "y": h * 0.4, "index": 2,
                          "logo": False}],  # a plain picture: ImageStickerItem reads no "logo" as the user's logo
        "postImage": [],
    }
    if business:  # the detail slots the editor fills with the saved business details (by "name")
        for n, (slot, text) in enumerate([("company_name", "Acme Studio"), ("mobile_number", "555 0100 000"),
                                          ("gmail", "hello@acme-studio.example"), ("website", "www.acme-studio.example"),
                                          ("address", "101, Sample Street, Springfield, 00000.")]):
            config["textSticker"].append({"text": text, "key_text": slot, "fontName": "placeholder.ttf", "color": "#000000",
                                          "name": slot, "rotate": 0.0, "w": w * 0.8, "h": h * 0.05,
                                          "x": w * 0.1, "y": h * (0.7 + 0.05 * n), "index": 3 + n})
    return zipped("t%d" % tid, [("config.json", json.dumps(config, indent=1).encode()),
                                ("bg.png", png(36, 36 * h // w, color, "rect")),
                                ("sticker.png", png(32, 32, color, "circle"))])

def main():
    os.makedirs(DATA, exist_ok=True)
    font_src = os.path.join(HERE, "placeholder.ttf")
    font = open(font_src, "rb").read()

    # Template categories of the home screen: type image or video, each with sub-categories.
    # The video sub-categories have the ids 14 and 5: the app opens templates of those in its video editor.
    # Sub-category 5 also holds the business images (Sale): the editor fills the detail slots of pid 5 only.
    categories = [
        {"id": 1, "name": "Business", "type": "image", "sub_category": [(5, "Sale"), (102, "Offers")]},
        {"id": 2, "name": "Food", "type": "image", "sub_category": [(201, "Restaurant"), (202, "Cafe")]},
        {"id": 3, "name": "Birthday", "type": "image", "sub_category": [(301, "Kids Party")]},
        {"id": 4, "name": "Promo Videos", "type": "video", "sub_category": [(14, "Shop Promo")]},
        {"id": 5, "name": "Festival Videos", "type": "video", "sub_category": [(5, "Greetings")]},
    ]
    words = {"Sale": "sale discount business", "Offers": "offer deal business", "Restaurant": "food restaurant menu",
             "Cafe": "food cafe coffee", "Kids Party": "birthday party kids", "Shop Promo": "promo shop video",
             "Greetings": "festival greeting video"}
    templates, tid = [], 1
    for c in categories:
        write("icons/category%d.png" % c["id"], png(48, 48, COLORS[c["id"] % 8], "circle"))
        c["icon"] = B + "icons/category%d.png" % c["id"]
        subs = []
        for sid, sname in c["sub_category"]:
            subs.append({"id": sid, "parent_id": c["id"], "category_name": sname})
            for k in range(3):
                video = c["type"] == "video"
                ratio = ["1:1", "4:5", "9:16"][k] if not video else "9:16"
                color = COLORS[tid % 8]
                write("templates/t%d.zip" % tid, template_zip(tid, ratio, color, video, sid == 5 and not video))
                write("thumbs/t%d.png" % tid, png(60, 60 * SIZES[ratio][1] // SIZES[ratio][0], color, "rect"))
                templates.append({
                    "id": tid, "name": "%s %d" % (sname, k + 1), "category_id": c["id"], "category_new_id": sid,
                    "category_new": {"id": sid, "name": sname}, "is_image_video": 1 if video else 0,
                    "image": B + "thumbs/t%d.png" % tid, "thumb_image": B + "thumbs/t%d.png" % tid,
                    "zip": B + "templates/t%d.zip" % tid, "size": ratio, "is_premium": 1 if k == 2 else 0,
                    "coin": 0, "position": k + 1,
                    "keyword": words[sname] + (" trending" if k == 0 else "")})
                tid += 1
        c["sub_category"] = subs
    # Kids Party holds nine more free templates (numbered after the rest), so its list runs to a second page.
    for k in range(3, 12):
        ratio = ["1:1", "4:5", "9:16"][k % 3]
        color = COLORS[tid % 8]
        write("templates/t%d.zip" % tid, template_zip(tid, ratio, color, False))
        write("thumbs/t%d.png" % tid, png(60, 60 * SIZES[ratio][1] // SIZES[ratio][0], color, "rect"))
        templates.append({
            "id": tid, "name": "Kids Party %d" % (k + 1), "category_id": 3, "category_new_id": 301,
            "category_new": {"id": 301, "name": "Kids Party"}, "is_image_video": 0,
            "image": B + "thumbs/t%d.png" % tid, "thumb_image": B + "thumbs/t%d.png" % tid,
            "zip": B + "templates/t%d.zip" % tid, "size": ratio, "is_premium": 0,
            "coin": 0, "position": k + 1, "keyword": words["Kids Party"]})
        tid += 1
    json.dump({"categories": categories, "templates": templates}, open(os.path.join(DATA, "templates.json"), "w"), indent=1)

    # Backgrounds: categories and their images.
    bg_cats = [{"id": 1, "name": "Gradient", "is_global": 1}, {"id": 2, "name": "Texture", "is_global": 0},
               {"id": 3, "name": "Star", "is_global": 1}]
    bgs, n = [], 1
    for c in bg_cats:
        # The app shows a background category's "background" as its tab label.
        c["background"] = c["name"]
        c["zip"] = ""
        for k in range(4):
            write("backgrounds/b%d.png" % n, png(54, 96, COLORS[n % 8], "rect"))
            bgs.append({"id": n, "category_id": c["id"], "name": "%s %d" % (c["name"], k + 1),
                        "image": B + "backgrounds/b%d.png" % n, "thumb_image": B + "backgrounds/b%d.png" % n,
                        "size": "9:16", "keywords": c["name"].lower() + " background", "is_premium": 1 if k == 3 else 0,
                        "coin": 0})
            n += 1
    json.dump({"categories": bg_cats, "items": bgs}, open(os.path.join(DATA, "backgrounds.json"), "w"), indent=1)

    # Graphics (still images, type "image") and GIF stickers (type "animation").
    gr_cats = [{"id": 1, "name": "Festivals", "type": "image"}, {"id": 2, "name": "Text Divider", "type": "image"},
               {"id": 3, "name": "Social Media", "type": "animation"}, {"id": 4, "name": "Arrow", "type": "animation"}]
    graphics, n = [], 1
    for c in gr_cats:
        write("graphics/category%d.png" % c["id"], png(48, 48, COLORS[c["id"] + 2], "triangle"))
        c["background"] = B + "graphics/category%d.png" % c["id"]
        c["zip"] = ""
        c["is_global"] = 1
        for k in range(4):
            color = COLORS[(n + 3) % 8]
            thumb = "graphics/g%d.png" % n
            write(thumb, png(40, 40, color, ["circle", "triangle", "rect"][k % 3]))
            if c["type"] == "animation":
                write("graphics/g%d.gif" % n, gif(32, 32, color))
                media = B + "graphics/g%d.gif" % n
            else:
                media = B + thumb
            graphics.append({"id": n, "category_id": c["id"], "image_type": c["type"], "name": "%s %d" % (c["name"], k + 1),
                             "image": media, "thumb_image": B + thumb, "video": media if c["type"] == "animation" else "",
                             "size": "1:1", "keywords": c["name"].lower() + " graphic sticker", "is_premium": 0, "coin": 0})
            n += 1
    json.dump({"categories": gr_cats, "items": graphics}, open(os.path.join(DATA, "graphics.json"), "w"), indent=1)

    # Video templates of the asset store.
    vd_cats = [{"id": 1, "name": "Intro"}, {"id": 2, "name": "Sale Promo"}]
    videos, n = [], 1
    for c in vd_cats:
        write("videos/category%d.png" % c["id"], png(48, 48, COLORS[c["id"] + 4], "circle"))
        c["background"] = B + "videos/category%d.png" % c["id"]
        c["zip"] = ""
        c["is_global"] = 1
        for k in range(3):
            color = COLORS[(n + 5) % 8]
            write("videos/v%d.png" % n, png(45, 80, color, "rect"))
            write("videos/v%d.zip" % n, template_zip(1000 + n, "9:16", color, True))
            # The clip itself: the app takes a URL with ".video" in it for a clip (a moving GIF here).
            write("videos/v%d.video" % n, gif(32, 32, color))
            videos.append({"id": n, "video_category_id": c["id"], "name": "%s %d" % (c["name"], k + 1),
                           "thumb_image": B + "videos/v%d.png" % n, "video": B + "videos/v%d.video" % n, "size": "9:16",
                           "keywords": c["name"].lower() + " video", "is_premium": 1 if k == 2 else 0})
            n += 1
    json.dump({"categories": vd_cats, "items": videos}, open(os.path.join(DATA, "videos.json"), "w"), indent=1)

    # Shapes: masks, opaque inside the shape and transparent outside it.
    shapes = []
    for n, shape in enumerate(["rect", "circle", "triangle", "rect", "circle", "triangle"], 1):
        write("shapes/s%d.png" % n, png(40, 40, (0, 0, 0), shape, clear=True))
        shapes.append({"id": n, "name": "%s %d" % (shape, n), "image": B + "shapes/s%d.png" % n,
                       "thumb_image": B + "shapes/s%d.png" % n, "is_premium": 0, "coin": 0, "position": n})
    json.dump({"items": shapes}, open(os.path.join(DATA, "shapes.json"), "w"), indent=1)

    # Fonts: a zip holding one font file.
    fonts = []
    for n, name in enumerate(["Placeholder Sans", "Placeholder Serif"], 1):
        write("fonts/f%d.zip" % n, zipped("f%d" % n, [("placeholder.ttf", font)]))
        write("fonts/f%d.png" % n, png(60, 20, (0, 0, 0), "rect"))
        fonts.append({"id": n, "name": name, "zip": B + "fonts/f%d.zip" % n, "thumb_image": B + "fonts/f%d.png" % n,
                      "background": B + "fonts/f%d.png" % n, "is_global": 1, "status": 1})
    json.dump({"items": fonts}, open(os.path.join(DATA, "fonts.json"), "w"), indent=1)

    json.dump({"items": [{"id": n, "name": t} for n, t in enumerate(
        ["#sale", "#offer", "#food", "#birthday", "#festival", "#business", "#newarrival"], 1)]},
        open(os.path.join(DATA, "hashtags.json"), "w"), indent=1)

    # Yearly calendar: one entry a month, per image type. A month's event names its sub-category of
    # category 5 (the category the app opens an event in), which holds one template of each type.
    months = ["January", "February", "March", "April", "May", "June", "July", "August", "September",
              "October", "November", "December"]
    yearly = []
    for n, m in enumerate(months, 1):
        write("yearly/m%d.png" % n, png(48, 48, COLORS[n % 8], "circle"))
        for k, t in enumerate(("image", "video")):
            yearly.append({"id": n, "image_type": t, "name": m, "icon": B + "yearly/m%d.png" % n,
                           "yearly_calender_name": {"sub_category_new_id": 500 + n, "name": m + " Days"}})
            ratio, color = ("1:1", "9:16")[k], COLORS[tid % 8]
            write("templates/t%d.zip" % tid, template_zip(tid, ratio, color, t == "video"))
            write("thumbs/t%d.png" % tid, png(60, 60 * SIZES[ratio][1] // SIZES[ratio][0], color, "rect"))
            templates.append({
                "id": tid, "name": "%s Days %d" % (m, k + 1), "category_id": 5, "category_new_id": 500 + n,
                "category_new": {"id": 500 + n, "name": m + " Days"}, "is_image_video": k,
                "image": B + "thumbs/t%d.png" % tid, "thumb_image": B + "thumbs/t%d.png" % tid,
                "zip": B + "templates/t%d.zip" % tid, "size": ratio, "is_premium": 0,
                "coin": 0, "position": k + 1, "keyword": m.lower() + " days"})
            tid += 1
    json.dump({"items": yearly}, open(os.path.join(DATA, "yearly.json"), "w"), indent=1)
    json.dump({"categories": categories, "templates": templates}, open(os.path.join(DATA, "templates.json"), "w"), indent=1)

    # Logo maker: poster categories, their sub-categories (hints, fonts) and logo templates.
    poster_cats = [{"id": 1, "poster_category_name": "Business Logo", "description": "Logos for shops",
                    "position": 1, "status": 1}, {"id": 2, "poster_category_name": "Gaming Logo",
                    "description": "Logos for teams", "position": 2, "status": 1}]
    subs, logos, n = [], [], 1
    for c in poster_cats:
        write("logo/category%d.png" % c["id"], png(48, 48, COLORS[c["id"] + 1], "circle"))
        c["icon"] = B + "logo/category%d.png" % c["id"]
        for k in range(2):
            sid = c["id"] * 10 + k + 1
            write("logo/sub%d.png" % sid, png(48, 48, COLORS[sid % 8], "triangle"))
            subs.append({"id": sid, "poster_category_id": c["id"], "poster_sub_category_name": "Style %d" % (k + 1),
                         "description": "Logo style %d" % (k + 1), "icon": B + "logo/sub%d.png" % sid,
                         "position": k + 1, "status": 1, "ts_count": 1,
                         "hints": [{"id": sid, "hint": "Brand name", "key_text": "title", "length": "20",
                                    "poster_sub_category_id": sid, "text_color": "#000000"}]})
            for j in range(3):
                color = COLORS[n % 8]
                write("logo/l%d.png" % n, png(50, 50, color, ["circle", "rect", "triangle"][j]))
                write("logo/i%d.png" % n, png(30, 30, color, "circle"))
                logos.append({"id": n, "poster_category_id": c["id"], "poster_sub_category_id": sid,
                              "name": "Logo %d" % n, "position": j + 1, "image": B + "logo/l%d.png" % n, "color": "#FFFFFF",
                              "width": "500", "height": "500", "ratio": "1:1", "is_premium": 1 if j == 2 else 0,
                              "is_lock": 1 if j == 1 else 0, "is_show": 1, "is_new": 0,
                              "image_sticker": [{"id": n, "icon": B + "logo/i%d.png" % n, "rotate": "0", "w": "150",
                                                 "h": "150", "x": "175", "y": "100", "index": 1}],
                              "text_sticker": [{"id": n, "text_sticker_id": n, "fontName": "placeholder.ttf",
                                                "rotate": "0", "w": "400", "h": "80", "x": "50", "y": "320",
                                                "text_color": "#000000", "ts_index": 2, "is_italic": 0, "is_bold": 1,
                                                "text": "BRAND", "key_text": "title", "ts_rotate": 0.0}],
                              "hint": [{"id": sid, "hint": "Brand name", "key_text": "title", "length": "20",
                                        "poster_sub_category_id": sid, "text_color": "#000000"}]})
                n += 1
    json.dump({"categories": poster_cats, "sub_categories": subs, "fonts": [
        {"id": f["id"], "name": f["name"], "zip": f["zip"], "thumb_image": f["thumb_image"], "status": 1} for f in fonts],
        "logos": logos}, open(os.path.join(DATA, "logos.json"), "w"), indent=1)

if __name__ == "__main__":
    main()
