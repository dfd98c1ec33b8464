/*
 * Generates the game's placeholder assets and writes them under OUT, with main calling each step
 * once in a fixed order. Images are drawn with Java2D into transparent ARGB buffers and saved as
 * PNG. Sounds are built byte by byte as 8-bit WAV and one-note MIDI files. The data files are
 * packed with DataOutputStream, so their numbers are big-endian, while the WAV header goes through
 * le16/le32. The map, animation and resource files share one nesting: table writes an offset table
 * then its blocks, and mlg packs a PNG with its module rectangles. Glyphs come from bdf, which
 * pipes system PCF fonts through pcf2bdf; word draws CJK text with them, and font packs the
 * characters that usedChars collects from the game's sources, the level text files and MISSIONS.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/**
 * Remakes the placeholder assets under src/main/assets/bin: plain images, short sounds, the bitmap
 * font and the small fixed-layout data files. Run from the repository root:
 * {@code java -Djava.awt.headless=true tools/AssetGen.java}
 * (needs the Debian packages xfonts-wqy, xfonts-base, pcf2bdf and fonts-dejavu-core).
 */
public class AssetGen {
	/**
	 * Relative to the working directory, which is why the tool must run from the repository root;
	 * names written under it may hold subfolders such as music/ or sp/.
	 */
	static final String OUT = "src/main/assets/bin/";

	public static void main(String[] args) throws Exception {
		images();
		sounds();
		dataFiles();
		missions();
		// font lists OUT for level text files, and the folder exists by now because the earlier
		// steps' saves create it; Files.list would throw on a missing folder.
		font();
		map();
		animations();
	}

	// ---------------------------------------------------------------- images

	static BufferedImage img(int w, int h) {
		// A TYPE_INT_ARGB image starts fully transparent, so any pixel left unpainted stays
		// see-through, as in strip cells with fill 0.
		return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
	}

	static void save(BufferedImage im, String name) throws IOException {
		File f = new File(OUT + name + ".png");
		// Creates subfolders named in the asset, such as sp/ for sp/moreGame; the parent is never
		// null because OUT holds a slash.
		f.getParentFile().mkdirs();
		ImageIO.write(im, "png", f);
	}

	static void text(Graphics2D g, String s, int x, int y, int w, int h, int size, int rgb) {
		g.setFont(new Font("DejaVu Sans", Font.BOLD, size));
		g.setColor(new Color(rgb));
		FontMetrics fm = g.getFontMetrics();
		// drawString takes the baseline, so the text's line box is centred and then moved down by
		// the ascent; the horizontal offset (w - width) / 2 centres the string and can go negative
		// when the word is wider than the box.
		g.drawString(s, x + (w - fm.stringWidth(s)) / 2, y + (h - fm.getHeight()) / 2 + fm.getAscent());
	}

	/** One filled rectangle with a border and a centred word. */
	static void box(String name, int w, int h, int fill, int border, String word, int size, int ink) throws IOException {
		BufferedImage im = img(w, h);
		Graphics2D g = im.createGraphics();
		g.setColor(new Color(fill));
		g.fillRect(0, 0, w, h);
		g.setColor(new Color(border));
		// drawRect covers w + 1 by h + 1 pixels, so w - 1 and h - 1 keep the border on the
		// outermost pixels; when fill and border are equal the box is one solid colour.
		g.drawRect(0, 0, w - 1, h - 1);
		if (word != null)
			text(g, word, 0, 0, w, h, size, ink);
		save(im, name);
	}

	/** A strip of cells, each holding one label (digits and signs). */
	static void strip(String name, int cellW, int cellH, String[] labels, int fill, int ink, int size) throws IOException {
		// One cell per label, side by side: UI_shuzired has 11 labels of 7 px, so the sheet is 77
		// px wide and the sign sits at x 70.
		BufferedImage im = img(cellW * labels.length, cellH);
		Graphics2D g = im.createGraphics();
		for (int i = 0; i < labels.length; i++) {
			// A fill of 0 means no background at all, so pure black can never be a cell fill.
			if (fill != 0) {
				g.setColor(new Color(fill));
				g.fillRect(i * cellW, 0, cellW, cellH);
			}
			text(g, labels[i], i * cellW, 0, cellW, cellH, size, ink);
		}
		save(im, name);
	}

	static final String[] DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

	static String[] digitsAnd(String... more) {
		// The ten digits always take indices 0 to 9, and the extras follow from index 10.
		String[] r = new String[10 + more.length];
		System.arraycopy(DIGITS, 0, r, 0, 10);
		System.arraycopy(more, 0, r, 10, more.length);
		return r;
	}

	static void images() throws IOException {
		// UIUtil: pointer, 4 frames side by side (ring growing, one colour each)
		BufferedImage mouse = img(64, 16);
		Graphics2D g = mouse.createGraphics();
		int[] mc = {0xFFFF00, 0xFFC000, 0xFF8000, 0xFF4000};
		for (int i = 0; i < 4; i++) {
			g.setColor(new Color(mc[i]));
			// Frame i is a circle of 4 + 4i px whose left edge is i * 16 + 6 - 2i, which keeps its
			// centre at x i * 16 + 8 and y 8. For i = 3 that gives a 16 px circle filling its
			// whole cell from x 48.
			g.fillOval(i * 16 + 6 - i * 2, 6 - i * 2, 4 + i * 4, 4 + i * 4);
		}
		save(mouse, "mouse");
		// UIUtil: 7x7 digits, sign at x 70
		strip("UI_shuzired", 7, 7, digitsAnd("-"), 0, 0xFF3030, 8);
		strip("UI_shuzigreen", 7, 7, digitsAnd("+"), 0, 0x30FF30, 8);
		// GameTips: two rows of 7x10 digits (row 0 white, row 1 yellow)
		BufferedImage suzi = img(70, 20);
		// Row 0 covers y 0 to 9 and row 1 covers y 10 to 19, with digit n at x n * 7 in both.
		g = suzi.createGraphics();
		for (int i = 0; i < 10; i++) {
			text(g, DIGITS[i], i * 7, 0, 7, 10, 9, 0xFFFFFF);
			text(g, DIGITS[i], i * 7, 10, 7, 10, 9, 0xFFFF00);
		}
		save(suzi, "suzi");
		// GameTips: one 56x13 word per tip type 0..13
		String[] tips = {"HP", "MP", "NO CD", "MONEY", "ITEM", "EQUIP", "MAX HP", "MAX MP",
				"LOW HP", "LOW MP", "ATTACK", "DEFEND", "SPEED", "EXP"};
		int[] tipInk = {0xFF4040, 0x4080FF, 0x40FFFF, 0xFFD700, 0xFFFFFF, 0xC080FF, 0xFF8080, 0x80A0FF,
				0xFF0000, 0x0060FF, 0xFF8000, 0x80FF80, 0x00FFC0, 0xFFFF80};
		// tips and tipInk run in parallel, so they must keep the same length (14 here, giving a
		// sheet 182 px tall).
		BufferedImage tip = img(56, 13 * tips.length);
		g = tip.createGraphics();
		for (int i = 0; i < tips.length; i++)
			text(g, tips[i], 0, i * 13, 56, 13, 9, tipInk[i]);
		save(tip, "tishiwenzi");
		// GameDoUI: HUD bars
		box("uiHPbar", 100, 6, 0xE02020, 0xE02020, null, 0, 0);
		box("uiMPbar", 8, 6, 0x2060FF, 0x2060FF, null, 0, 0);
		box("uiEXPbar", 100, 4, 0x20C040, 0x20C040, null, 0, 0);
		// UI_1: settings title, story picture, dialog cover
		box("music", 120, 30, 0x303060, 0xFFFFFF, "MUSIC", 16, 0xFFFFFF);
		box("story_1", 300, 100, 0x604020, 0xFFFFFF, "STORY", 24, 0xFFFFFF);
		box("dialogCover", 360, 16, 0x202020, 0x808080, null, 0, 0);
		box("wonder1", 200, 100, 0x205020, 0xFFFFFF, "WONDER 1", 16, 0xFFFFFF);
		box("wonder2", 200, 100, 0x502050, 0xFFFFFF, "WONDER 2", 16, 0xFFFFFF);
		box("sp/moreGame", 200, 100, 0x204060, 0xFFFFFF, null, 0, 0);

		// CGame's images, named after its fields: screens, prompts, yes/no (1 chosen, 2 not)
		box("gameBG", 400, 240, 0x182838, 0x182838, null, 0, 0);
		box("help", 400, 240, 0x183828, 0xFFFFFF, "HELP", 24, 0xFFFFFF);
		box("isexit", 200, 40, 0x402020, 0xFFFFFF, "EXIT GAME?", 16, 0xFFFFFF);
		box("yesImage1", 60, 30, 0x20C040, 0xFFFFFF, "YES", 14, 0xFFFFFF);
		box("yesImage2", 60, 30, 0x305030, 0x808080, "YES", 14, 0xA0A0A0);
		box("noImage1", 60, 30, 0xD03030, 0xFFFFFF, "NO", 14, 0xFFFFFF);
		box("noImage2", 60, 30, 0x503030, 0x808080, "NO", 14, 0xA0A0A0);
		box("dialogBlock", 200, 90, 0x202040, 0xFFFFFF, null, 0, 0);
		box("ImgDlgName", 103, 16, 0x604000, 0xFFD000, null, 0, 0);
		box("processImage", 200, 10, 0x20A0E0, 0xFFFFFF, null, 0, 0);
		box("move", 8, 16, 0xFFD000, 0xFFFFFF, null, 0, 0);
		box("moveLogo1", 400, 24, 0x600060, 0x600060, "SKILL", 16, 0xFFC0FF);
		box("moveLogo2", 400, 24, 0x006060, 0x006060, "SKILL", 16, 0xC0FFFF);
		// power bar: top half the fill, bottom half the frame
		BufferedImage power = img(100, 16);
		// The fill covers rows 0 to 6 and the frame rows 8 to 15, leaving row 7 transparent
		// between them.
		g = power.createGraphics();
		g.setColor(new Color(0xFF8000));
		g.fillRect(0, 0, 100, 7);
		g.setColor(Color.WHITE);
		g.drawRect(0, 8, 99, 7);
		save(power, "powerBarImage");
		strip("NumImage_0", 7, 7, digitsAnd("/"), 0, 0xFFFFFF, 8);
		// 16 labels of 13 px make the sheet 208 px wide, and the label " " draws an empty cell.
		strip("NumImage_1", 13, 16, digitsAnd("/", "+", "-", "*", " ", ":"), 0, 0xFFFF00, 13);
		strip("NumImage_2", 16, 20, DIGITS, 0, 0xFF8040, 18);
		// GUtil's logo screens
		box("G_logo1", 200, 60, 0x303030, 0xFFFFFF, "LOGO", 28, 0xFFFFFF);
		box("G_soundAsk", 240, 24, 0x303030, 0xFFFFFF, "SOUND ON?", 14, 0xFFFFFF);
		box("G_bg", 400, 240, 0x101010, 0x101010, null, 0, 0);
		box("transImg1", 80, 80, 0x404080, 0x404080, null, 0, 0);
		box("transImg2", 80, 80, 0x408040, 0x408040, null, 0, 0);
		// Fill grows by 0x200808 per step, so i = 5 gives 0xC04848 with no channel carrying into
		// the next.
		for (int i = 0; i < 6; i++)
			box("G_logo" + i, 120, 40, 0x202020 + i * 0x200808, 0xFFFFFF, "LOGO " + i, 14, 0xFFFFFF);
		BufferedImage star = img(32, 16);
		g = star.createGraphics();
		g.setColor(new Color(0xFFD000));
		// Two 16 px discs make up the 32 px sheet: a lit one on the left and a dim one on the
		// right.
		g.fillOval(0, 0, 16, 16);
		g.setColor(new Color(0x606060));
		g.fillOval(16, 0, 16, 16);
		save(star, "G_imgStar");
		// optionsChar draws through word, so it is the first step that loads the CJK font.
		optionsChar();
	}

	/**
	 * UI_1.drawOptionsChar: the title menu's entries, a vertical strip of 23 px rows, each word in
	 * the bitmap font's glyphs at twice their size.
	 */
	static void optionsChar() throws IOException {
		// Entries of four characters take 4 * 24 = 96 px, centred from x 12 in the 120 px row;
		// entries of two characters start at x 36.
		String[] entries = {"开始游戏", "继续游戏", "更多游戏", "设置", "帮助", "关于", "退出"};
		BufferedImage im = img(120, 23 * entries.length);
		Graphics2D g = im.createGraphics();
		for (int i = 0; i < entries.length; i++) {
			g.setColor(new Color(0x203060));
			g.fillRect(0, i * 23, 120, 23);
			word(g, entries[i], 0, i * 23, 120, 23);
		}
		save(im, "optionsChar");
	}

	/**
	 * A lazy cache that word fills on its first call and both optionsChar and the res.bin buttons
	 * reuse; font loads its own copy in a local variable of the same name.
	 */
	static Map<Integer, int[]> cjk;

	/** A word of CJK glyphs from the bitmap font at twice their size, white, centred in the box. */
	static void word(Graphics2D g, String s, int x, int y, int w, int h) throws IOException {
		if (cjk == null)
			cjk = bdf(WQY);
		g.setColor(Color.WHITE);
		// Each glyph column becomes 2 px, so one character is 24 px wide; y0 for a 23 px row is
		// (23 - 21) / 2 = 1.
		int x0 = x + (w - s.length() * 24) / 2, y0 = y + (h - 21) / 2;
		for (int k = 0; k < s.length(); k++) {
			// A character missing from the font gives null here and the loop below then throws, so
			// every word must use only glyphs the font holds.
			int[] rows = cjk.get((int) s.charAt(k));
			// Only rows 0 to 10 of the 12 stored rows are drawn, and column c is tested at bit 11
			// - c, matching the packing in bdf.
			for (int r = 0; r < 11; r++)
				for (int c = 0; c < 12; c++)
					if ((rows[r] >> (11 - c) & 1) != 0)
						g.fillRect(x0 + k * 24 + c * 2, y0 + r * 2, 2, 2);
		}
	}

	// ---------------------------------------------------------------- sounds

	static void wav(String name, double hz) throws IOException {
		// 640 samples at 8000 Hz give 80 ms, and with one 8-bit channel each sample is exactly one
		// byte.
		int rate = 8000, n = 640; // 80 ms, 8-bit mono PCM
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write("RIFF".getBytes(StandardCharsets.US_ASCII));
		// The RIFF size counts everything after this field: 4 bytes of WAVE, 24 bytes of fmt chunk
		// and 8 bytes of data header make 36, plus the n samples.
		le32(b, 36 + n);
		b.write("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
		// The fmt chunk is 16 bytes: format 1 (PCM), 1 channel, the sample rate, a byte rate equal
		// to the rate (one byte per frame), block align 1 and 8 bits per sample.
		le32(b, 16);
		le16(b, 1);
		le16(b, 1);
		le32(b, rate);
		le32(b, rate);
		le16(b, 1);
		le16(b, 8);
		b.write("data".getBytes(StandardCharsets.US_ASCII));
		le32(b, n);
		// 8-bit WAV samples are unsigned with silence at 128, so an amplitude of 60 keeps every
		// value between 68 and 188.
		for (int i = 0; i < n; i++)
			b.write(128 + (int) (60 * Math.sin(2 * Math.PI * hz * i / rate)));
		write(name, b.toByteArray());
	}

	static void le32(ByteArrayOutputStream b, int v) {
		// Low half first, giving little-endian order.
		le16(b, v);
		le16(b, v >>> 16);
	}

	static void le16(ByteArrayOutputStream b, int v) {
		// ByteArrayOutputStream.write keeps only the low 8 bits, so these two calls emit the low
		// byte and then the next one.
		b.write(v);
		b.write(v >>> 8);
	}

	/** Standard MIDI file, type 0: one note of half a second. */
	static void mid(String name, int note) throws IOException {
		byte[] track = {0, (byte) 0xC0, 0, 0, (byte) 0x90, (byte) note, 100,
				(byte) 0x83, 0x60, (byte) 0x80, (byte) note, 64, 0, (byte) 0xFF, 0x2F, 0};
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeBytes("MThd");
		// Header chunk of 6 bytes: format 0, one track, 480 ticks per quarter note.
		d.writeInt(6);
		d.writeShort(0);
		d.writeShort(1);
		d.writeShort(480);
		d.writeBytes("MTrk");
		// The track length comes from the array itself, so editing the track bytes keeps the chunk
		// size right.
		d.writeInt(track.length);
		d.write(track);
		write(name, b.toByteArray());
	}

	static void sounds() throws IOException {
		String[] names = {"att1", "att0", "att2", "att3", "att4", "hero1att1", "hero1att234", "hero1hurt",
				"hero1die", "hero2att1", "hero2att234", "hero2hurt", "hero2die", "change", "skill", "boxboom",
				"enemyboom", "choose", "back", "select"};
		// Tones rise a semitone per name from 220 Hz: index 12 (hero2die) is 440 Hz, and the last
		// name, index 19, is about 659 Hz.
		for (int i = 0; i < names.length; i++)
			wav("music/" + names[i] + ".wav", 220 * Math.pow(2, i / 12.0));
		for (int i = 0; i < 4; i++)
			mid("music/bg" + i + ".mid", 60 + i * 4);
		mid("1.mid", 72);
		mid("2.mid", 76);
		wav("sp/logo_soud.wav", 880);
	}

	// ---------------------------------------------------------------- font

	static final String WQY = "/usr/share/fonts/X11/misc/wenquanyi_9pt.pcf";

	/** Glyphs from a BDF font (converted from the package's PCF by pcf2bdf). */
	static Map<Integer, int[]> bdf(String pcf) throws IOException {
		// Compressed fonts such as 6x12.pcf.gz go through zcat, the others through cat, and
		// pcf2bdf turns the piped PCF into BDF text on its output.
		String cmd = (pcf.endsWith(".gz") ? "zcat " : "cat ") + pcf + " | pcf2bdf";
		// The process's exit status is never read, so a missing font file or pcf2bdf gives an
		// empty map instead of an error.
		Process p = new ProcessBuilder("sh", "-c", cmd).start();
		// ISO-8859-1 maps every byte to one char, so no input can fail to decode.
		BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.ISO_8859_1));
		Map<Integer, int[]> glyphs = new HashMap<>();
		int code = -1, w = 0, h = 0, xo = 0, yo = 0;
		String line;
		while ((line = r.readLine()) != null) {
			String[] t = line.split(" ");
			if (t[0].equals("ENCODING"))
				code = Integer.parseInt(t[1]);
			else if (t[0].equals("BBX")) {
				w = Integer.parseInt(t[1]);
				h = Integer.parseInt(t[2]);
				xo = Integer.parseInt(t[3]);
				yo = Integer.parseInt(t[4]);
			} else if (t[0].equals("BITMAP")) {
				// 12 rows of a 12 px cell, bit 11 = column 0; baseline under row 9
				int[] rows = new int[12];
				for (int i = 0; i < h; i++) {
					String hex = r.readLine();
					long bits = Long.parseLong(hex, 16);
					int row = 9 - (yo + h - 1 - i);
					for (int x = 0; x < w; x++) {
						int col = xo + x;
						// BDF pads each bitmap line to whole bytes, so pixel x is bit hex.length()
						// * 4 - 1 - x: for a 12 px wide glyph, 4 hex digits give 16 bits and x 0
						// is bit 15. Pixels outside the 12 x 12 cell are dropped.
						if ((bits >> (hex.length() * 4 - 1 - x) & 1) != 0 && row >= 0 && row < 12 && col >= 0 && col < 12)
							rows[row] |= 1 << (11 - col);
					}
				}
				// A later glyph with the same encoding replaces the earlier one.
				glyphs.put(code, rows);
			}
		}
		return glyphs;
	}

	/** Every character in the string and char literals of the game's sources. */
	static TreeSet<Short> usedChars() throws IOException {
		TreeSet<Short> set = new TreeSet<>();
		// Printable ASCII 32 to 126 is always included, whatever the sources use.
		for (int c = 32; c < 127; c++)
			set.add((short) c);
		Pattern lit = Pattern.compile("\"(?:\\\\.|[^\"\\\\\n])*+\"|'(?:\\\\.|[^'\\\\\n]){1,6}'");
		for (String[] m : MISSIONS)
			for (String t : m)
				for (char c : t.toCharArray())
					set.add((short) c);
		// level strings (CGame.loadLevelData reads /bin/level<N>.txt)
		try (Stream<Path> files = Files.list(Paths.get(OUT))) {
			// Files.list is not recursive, so only .txt files directly in OUT count; characters
			// below 32, such as line breaks and tabs, are skipped.
			for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".txt"))::iterator)
				for (char c : Files.readString(f).toCharArray())
					if (c >= 32)
						set.add((short) c);
		}
		try (Stream<Path> files = Files.walk(Paths.get("src/main/java/game"))) {
			for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
				Matcher m = lit.matcher(Files.readString(f));
				while (m.find()) {
					String s = m.group();
					// Starts at 1 and stops before the last char, skipping the quotes.
					for (int i = 1; i < s.length() - 1; i++) {
						char c = s.charAt(i);
						if (c == '\\' && s.charAt(i + 1) == 'u') {
							c = (char) Integer.parseInt(s.substring(i + 2, i + 6), 16);
							// The 4 hex digits are taken from i + 2 to i + 5, and with the loop's
							// own increment i moves past the u and all four digits.
							i += 5;
						}
						// Other escapes fall through as their plain ASCII chars, which the set
						// already holds, so only chars of 127 and above need adding.
						if (c >= 127)
							set.add((short) c);
					}
				}
			}
		}
		return set;
	}

	static void font() throws IOException {
		Map<Integer, int[]> ascii = bdf("/usr/share/fonts/X11/misc/6x12.pcf.gz");
		Map<Integer, int[]> cjk = bdf(WQY);
		TreeSet<Short> chars = usedChars(); // signed order, as FontMgr.binarySearch needs
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		// The 12 written first is the number of rows each glyph has below; then come the character
		// count, every code in set order, and the glyphs in that same order.
		d.writeByte(12);
		d.writeShort(chars.size());
		for (short c : chars)
			d.writeShort(c);
		for (short c : chars) {
			// Masking undoes the sign extension and gives the char code back.
			int code = c & 0xFFFF;
			// Codes below 127 come from 6x12 and all others from the CJK font; a code in neither
			// font gets 12 blank rows.
			int[] rows = (code < 127 ? ascii : cjk).getOrDefault(code, new int[12]);
			for (int row : rows) {
				if (code < 127)
					row &= 0xFC0; // half-width characters keep to columns 0..5
				// The 12-bit row moves to the top of the 16-bit short, so column 0 becomes bit 15:
				// a row with only column 0 set, 0x800, is written as 0x8000.
				d.writeShort(row << 4);
			}
		}
		write("font.bin", b.toByteArray());
	}

	// ---------------------------------------------------------------- small data files

	/** The fee of each offer, as MessageQQ.message_Fee prices it. */
	static final int[] MESSAGE_FEE = {0, 15, 10, 10, 5, 5, 10, 3, 2};

	static void dataFiles() throws IOException {
		// ActiveUtil.readData: 8 strings, then the User-Agent flag
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		String[] active = {"Game", "Vendor", "0", "OK", "OK", "Failed", "http://localhost/", "http://localhost/"};
		// writeUTF stores a 2-byte length before modified UTF-8 bytes, and the reader must take
		// the 8 strings in this order.
		for (String s : active)
			d.writeUTF(s);
		d.writeBoolean(false);
		write("active.bin", b.toByteArray());

		// MessageQQ.readMessageInfo: 13 counted arrays, then CHANNEL_FLAG
		b = new ByteArrayOutputStream();
		d = new DataOutputStream(b);
		utfs(d, "0");
		utfs(d, "0");
		utfs(d, "0");
		utfs(d);
		// An int count of 1 followed by 0 is a one-element int array holding 0.
		d.writeInt(1);
		d.writeInt(0);
		d.writeInt(9);
		for (int i = 0; i < 9; i++)
			d.writeInt(MESSAGE_FEE[i]);
		d.writeInt(0);
		d.writeInt(9);
		for (int i = 0; i < 9; i++)
			d.writeBoolean(i > 0); // every offer the game opens (1-8) is valid
		d.writeInt(0);
		utfs(d, "0");
		utfs(d);
		utfs(d);
		utfs(d, "#");
		d.writeInt(3);
		write("l1.bin", b.toByteArray());

		// UnitTest.loadUnitTestData: level 0, no tasks, no variables
		b = new ByteArrayOutputStream();
		d = new DataOutputStream(b);
		// Three shorts, all zero.
		d.writeShort(0);
		d.writeShort(0);
		d.writeShort(0);
		write("unitTest.bin", b.toByteArray());
	}

	// ---------------------------------------------------------------- map.bin (Map.loadLevelMap, Map.loadMLG)

	static byte[] png(BufferedImage im) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// Encoding into memory first lets mlg write the PNG's length ahead of its bytes.
		ImageIO.write(im, "png", b);
		return b.toByteArray();
	}

	/** ContractionMLG.read body: PNG sheet, then the modules {x, y, w, h}. */
	static byte[] mlg(BufferedImage sheet, int[]... modules) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		byte[] p = png(sheet);
		d.writeInt(p.length);
		d.write(p);
		d.writeShort(modules.length);
		// Every value of each module is written, so a module array needs exactly 4 values or the
		// reader's layout shifts.
		for (int[] m : modules)
			for (int v : m)
				d.writeShort(v);
		return b.toByteArray();
	}

	/** A row of solid cells (optionally with a darker border), one colour per module. */
	static BufferedImage cells(int w, int h, int[] colours, boolean border) {
		BufferedImage im = img(w * colours.length, h);
		Graphics2D g = im.createGraphics();
		for (int i = 0; i < colours.length; i++) {
			g.setColor(new Color(colours[i]));
			g.fillRect(i * w, 0, w, h);
			if (border) {
				// darker() gives each cell a border in its own shade.
				g.setColor(new Color(colours[i]).darker());
				g.drawRect(i * w, 0, w - 1, h - 1);
			}
		}
		return im;
	}

	/** Offset table of count + 1 ints (relative to the table's end), then the blocks. */
	static void table(DataOutputStream d, byte[][] blocks) throws IOException {
		int off = 0;
		// Count + 1 running end offsets starting at 0: blocks of 10 and 6 bytes give 0, 10, 16,
		// then the 16 bytes of data. The block count itself is left to the caller.
		d.writeInt(0);
		for (byte[] b : blocks)
			d.writeInt(off += b.length);
		for (byte[] b : blocks)
			d.write(b);
	}

	/** Item block: its MLGs, the modules (mlg, index) and the items (module, flip). */
	static byte[] itemBlock(int mlg, int modules) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		// 1 is the number of MLG entries that follow, just the one given.
		d.writeByte(1);
		d.writeShort(mlg);
		d.writeShort(0);
		d.writeByte(modules);
		// Module i of the block is module i of that MLG.
		for (int i = 0; i < modules; i++) {
			d.writeByte(mlg);
			d.writeByte(i);
		}
		d.writeByte(modules);
		// One item per module: item i shows module i with flip 0.
		for (int i = 0; i < modules; i++) {
			d.writeByte(i);
			d.writeByte(0);
		}
		return b.toByteArray();
	}

	// ground items: 0 floor, 1 wall, 2 grass, 3 water; build items: 0 crate, n the sign of level n
	static final int FLOOR = 0, WALL = 1, GRASS = 2, WATER = 3, CRATE = 0;

	/**
	 * A level of w x h 16 px cells: a wall band on top (rows 0..5) and bottom, the walkable floor
	 * between, blocked borders; crates at the given columns of row 9 block the way; sign i + 1 at
	 * the tile signs[i].
	 */
	static byte[] level(int w, int h, int floor, int top, int[] crates, int[][] signs) throws IOException {
		// Three layers of w * h bytes each, row-major with index y * w + x: ground item, build
		// item (-1 for empty), and physics (1 blocked, 0 walkable).
		byte[] ground = new byte[w * h], build = new byte[w * h], phy = new byte[w * h];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) {
				boolean edge = y < top || y == h - 1 || x == 0 || x == w - 1;
				// The edge is water only when top is 1 (map 0); with a band of 6 rows, maps 1 and
				// 2 get walls.
				ground[y * w + x] = (byte) (edge ? (top > 1 ? WALL : WATER) : floor);
				build[y * w + x] = -1;
				phy[y * w + x] = (byte) (edge ? 1 : 0);
			}
		for (int x : crates) {
			// Crates always sit on row 9, so h must exceed 9 and every column must lie inside the
			// map.
			build[9 * w + x] = CRATE;
			phy[9 * w + x] = 1;
		}
		for (int i = 0; i < signs.length; i++)
			build[signs[i][1] * w + signs[i][0]] = (byte) (i + 1);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		// Header of two shorts and four bytes; the 16s are the cell size named in the doc comment.
		d.writeShort(w);
		d.writeShort(h);
		d.writeByte(16);
		d.writeByte(16);
		d.writeByte(0);
		d.writeByte(0);
		d.write(ground);
		d.write(build);
		d.write(phy);
		return b.toByteArray();
	}

	/** Map 0 is the world map, maps 1 and 2 are played (2 holds the boss); 2 MLGs (CGame.mapMLGCount). */
	static void map() throws IOException {
		// Map 0 is 26 x 16, so each layer is 416 bytes and its block is 8 + 3 * 416 = 1256 bytes.
		byte[][] levels = {
				level(26, 16, GRASS, 1, new int[0], new int[][] {{5, 6}, {10, 3}}),
				level(60, 16, FLOOR, 6, new int[] {20, 40}, new int[0][]),
				level(40, 16, GRASS, 6, new int[] {15}, new int[0][])};
		// Sections are levels, ground items, build items and MLGs; the first three open with their
		// count byte before their table.
		byte[][] sections = new byte[4][];
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(levels.length);
		table(d, levels);
		sections[0] = b.toByteArray();
		b = new ByteArrayOutputStream();
		d = new DataOutputStream(b);
		d.writeByte(1);
		// Ground items come from MLG 0's four cells, in the order of FLOOR, WALL, GRASS and WATER.
		table(d, new byte[][] {itemBlock(0, 4)});
		sections[1] = b.toByteArray();
		b = new ByteArrayOutputStream();
		d = new DataOutputStream(b);
		d.writeByte(1);
		// Build items come from MLG 1's three modules: the crate and the signs numbered 1 and 2.
		table(d, new byte[][] {itemBlock(1, 3)});
		sections[2] = b.toByteArray();
		// Module 0 is the crate (a square inset by 1 px), and modules 1 and 2 are the numbered
		// discs at x 16 and 32.
		BufferedImage build = img(48, 16);
		Graphics2D g = build.createGraphics();
		g.setColor(new Color(0xB06020));
		g.fillRect(1, 1, 14, 14);
		for (int i = 1; i <= 2; i++) {
			g.setColor(new Color(0xE02020));
			g.fillOval(i * 16, 0, 16, 16);
			text(g, "" + i, i * 16, 0, 16, 16, 11, 0xFFFFFF);
		}
		b = new ByteArrayOutputStream();
		d = new DataOutputStream(b);
		// No count precedes this table; the doc comment above gives CGame.mapMLGCount as the
		// number of MLGs, 2.
		table(d, new byte[][] {
				mlg(cells(16, 16, new int[] {0xC8A878, 0x707080, 0x3C7C3C, 0x3070D0}, true),
						new int[] {0, 0, 16, 16}, new int[] {16, 0, 16, 16}, new int[] {32, 0, 16, 16}, new int[] {48, 0, 16, 16}),
				mlg(build, row(16, 16, 3))});
		sections[3] = b.toByteArray();
		b = new ByteArrayOutputStream();
		d = new DataOutputStream(b);
		// The file opens with the section count, 4, and then the offset table of sections.
		d.writeByte(4);
		table(d, sections);
		write("map.bin", b.toByteArray());
	}

	// ---------------------------------------------------------------- animation.bin, res.bin (UI_1.loadRoleAnimation, AniData)

	/** Animation.read body, built up in memory. */
	static class Ani {
		int mlg;
		/**
		 * body writes one entry per slot, and every entry points at the same MLG; actor raises
		 * this to 4 for the heroes.
		 */
		int slotCount = 1;
		/**
		 * Frames and actions go to separate buffers with counts, so body can write each count
		 * ahead of its bytes.
		 */
		ByteArrayOutputStream frames = new ByteArrayOutputStream();
		int frameCount;
		ByteArrayOutputStream actions = new ByteArrayOutputStream();
		int actionCount;

		Ani(int mlg) {
			this.mlg = mlg;
		}

		/** A frame of modules {module, dx, dy, transform} from slot 0, with its boxes. */
		int frame(int[] collision, int[] attack, int[]... modules) throws IOException {
			DataOutputStream d = new DataOutputStream(frames);
			d.writeByte(modules.length);
			for (int[] m : modules) {
				// Each module is taken from slot 0.
				d.writeByte(0);
				d.writeShort(m[0]);
				d.writeShort(m[1]);
				d.writeShort(m[2]);
				d.writeByte(m[3]);
			}
			// Boxes are {left, top, right, bottom} relative to the anchor, and null writes four
			// zeros; for a 24 x 40 actor, {-12, -40, 12, 0} spans the body above the feet.
			for (int v : collision == null ? new int[4] : collision)
				d.writeShort(v);
			for (int v : attack == null ? new int[4] : attack)
				d.writeShort(v);
			// Returns the new frame's index, starting at 0, for use in action sequences.
			return frameCount++;
		}

		/** An action of sequences {frame, delay, reserve, hurtID, skipNum, moveDistance}. */
		void action(int vx, int vy, int[]... seqs) throws IOException {
			DataOutputStream d = new DataOutputStream(actions);
			d.writeShort(vx);
			d.writeShort(vy);
			d.writeShort(0);
			d.writeShort(0);
			d.writeShort(seqs.length);
			// Each sequence needs 6 values and writes 8 bytes: a short frame, four single bytes
			// and a short move distance.
			for (int[] q : seqs) {
				d.writeShort(q[0]);
				d.writeByte(q[1]);
				d.writeByte(q[2]);
				d.writeByte(q[3]);
				d.writeByte(q[4]);
				d.writeShort(q[5]);
			}
			actionCount++;
		}

		byte[] body() throws IOException {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(b);
			d.writeByte(slotCount);
			for (int i = 0; i < slotCount; i++) {
				d.writeByte(1);
				d.writeShort(mlg);
			}
			d.writeShort(frameCount);
			d.write(frames.toByteArray());
			d.writeShort(actionCount);
			d.write(actions.toByteArray());
			return b.toByteArray();
		}
	}

	static int[] seq(int frame, int delay) {
		// A plain sequence: frame and delay, with the other four fields 0.
		return new int[] {frame, delay, 0, 0, 0, 0};
	}

	static int[] hit(int frame, int reserve) {
		// A hit sequence always has delay 2 and move distance 4, and the caller picks the reserve.
		return new int[] {frame, 2, reserve, 0, 0, 4};
	}

	static boolean in(int a, int[] set) {
		for (int v : set)
			if (v == a)
				return true;
		return false;
	}

	/**
	 * An actor of w x h px with a word on it, 48 actions: walk (1) and run (2) move, the attack
	 * actions hit in their second sequence, hurt actions flash, die actions fall.
	 */
	static Object[] actor(int mlg, int w, int h, int rgb, String word, int slots, int[] attacks, int[] hurts, int[] dies) throws IOException {
		// Module 0 is the coloured figure at x 0, module 1 the inverted copy at x w, and module 2
		// a 12 px disc at 2w. For w 24 the sheet is 60 px wide.
		BufferedImage sheet = img(w * 2 + 12, h);
		Graphics2D g = sheet.createGraphics();
		g.setColor(new Color(rgb));
		g.fillRect(0, 0, w, h);
		// The word size is min(12, w / 2): 7 for the 14 px bomb and 12 for the 44 px boss.
		text(g, word, 0, 0, w, h, Math.min(12, w / 2), 0xFFFFFF);
		g.setColor(Color.WHITE);
		g.fillRect(w, 0, w, h);
		text(g, word, w, 0, w, h, Math.min(12, w / 2), rgb);
		g.setColor(new Color(0xFFD000));
		g.fillOval(w * 2, 0, 12, 12);
		byte[] m = mlg(sheet, new int[] {0, 0, w, h}, new int[] {w, 0, w, h}, new int[] {w * 2, 0, 12, 12});
		Ani a = new Ani(mlg);
		a.slotCount = slots;
		int[] body = {-w / 2, -h, w / 2, 0};
		// Drawing module 0 from (-w/2, -h) sets its bottom centre on the anchor; step lifts it 2
		// px.
		int stand = a.frame(body, null, new int[] {0, -w / 2, -h, 0});
		int step = a.frame(body, null, new int[] {0, -w / 2, -h - 2, 0});
		// The attack box runs from the anchor to w/2 + 28 px ahead, and the disc appears at (w/2,
		// -2h/3); for w 24 and h 40 that is x 0 to 40 and the disc at (12, -26).
		int punch = a.frame(body, new int[] {0, -h, w / 2 + 28, 0}, new int[] {0, -w / 2, -h, 0}, new int[] {2, w / 2, -h * 2 / 3, 0});
		int hurt = a.frame(body, null, new int[] {1, -w / 2 - 2, -h, 0});
		// The lying frame has no boxes and places module 0 with its extents swapped, at (-h/2,
		// -w), drawn with transform 5.
		int lie = a.frame(null, null, new int[] {0, -h / 2, -w, 5});
		for (int i = 0; i < 48; i++) {
			// The first matching list wins. The crate actor, with no attacks, has hurts {1, 4,
			// ...} and dies {2, 5, ...}, so its actions 1 and 2 hurt and die rather than move.
			if (in(i, attacks))
				a.action(0, 0, seq(stand, 2), hit(punch, i >= 19 && i <= 30 ? 2 : 1), seq(punch, 2));
			else if (in(i, dies))
				a.action(0, 0, seq(hurt, 3), seq(lie, 8));
			else if (in(i, hurts))
				a.action(0, 0, seq(hurt, 3), seq(stand, 2));
			else if (i == 1 || i == 2)
				a.action(slots == 4 ? i * 4 : i * 2, 0, seq(stand, 2), seq(step, 2));
			else
				a.action(0, 0, seq(stand, 3), seq(step, 3));
		}
		// The {body, MLG bytes} pair that container unpacks.
		return new Object[] {a.body(), m};
	}

	/**
	 * An animation of count actions, action i showing module i % modules.length of the sheet, its
	 * box the module's rectangle (also the attack box when hits).
	 */
	static Object[] icons(int mlg, BufferedImage sheet, int[][] modules, int count, boolean centred, boolean hits) throws IOException {
		Ani a = new Ani(mlg);
		for (int i = 0; i < modules.length; i++) {
			// centred puts the box's middle on the anchor; otherwise its bottom rests on the
			// anchor.
			int w = modules[i][2], h = modules[i][3], top = centred ? -h / 2 : -h;
			int[] box = {-w / 2, top, w / 2, top + h};
			a.frame(box, hits ? box : null, new int[] {i, -w / 2, top, 0});
		}
		// Frame i shows module i, so action i uses frame i % modules.length: with 8 goods and 64
		// actions, action 9 shows module 1.
		for (int i = 0; i < count; i++)
			a.action(0, 0, seq(i % modules.length, 3));
		return new Object[] {a.body(), mlg(sheet, modules)};
	}

	/** Cells of w x h, each a solid colour with a word. */
	static BufferedImage labels(int w, int h, int[] colours, String[] words, int size, int ink) {
		BufferedImage im = img(w * words.length, h);
		Graphics2D g = im.createGraphics();
		for (int i = 0; i < words.length; i++) {
			// With colours the fill cycles by i % colours.length and the text is white, ignoring
			// ink; without colours the cells stay transparent and the text takes ink.
			if (colours != null) {
				g.setColor(new Color(colours[i % colours.length]));
				g.fillRect(i * w, 0, w, h);
			}
			text(g, words[i], i * w, 0, w, h, size, colours == null ? ink : 0xFFFFFF);
		}
		return im;
	}

	static int[][] row(int w, int h, int n) {
		int[][] r = new int[n][];
		// n modules of w x h side by side from x 0.
		for (int i = 0; i < n; i++)
			r[i] = new int[] {i * w, 0, w, h};
		return r;
	}

	/** The container read by UI_1.loadRoleAnimation and AniData.loadAnimation. */
	static void container(String name, Object[][] anis) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		// The count is written twice, then the table of bodies and the table of MLGs, so animation
		// i and image group i share an index.
		d.writeShort(anis.length);
		d.writeShort(anis.length);
		byte[][] bodies = new byte[anis.length][], mlgs = new byte[anis.length][];
		for (int i = 0; i < anis.length; i++) {
			bodies[i] = (byte[]) anis[i][0];
			mlgs[i] = (byte[]) anis[i][1];
		}
		table(d, bodies);
		table(d, mlgs);
		write(name, b.toByteArray());
	}

	/**
	 * Action indices that get the attack sequences in actor; any index not listed falls to the
	 * later checks.
	 */
	static final int[] HERO_ATTACKS = {3, 5, 6, 7, 8, 9, 10, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 35, 46};
	static final int[] ENEMY_ATTACKS = {3, 4, 5, 6, 7, 22};
	static final int[] BOSS_ATTACKS = {5, 6, 7, 9, 10};
	static final int[] PET_ATTACKS = {5, 6, 7, 11, 12, 13, 14, 15};
	static final int[] NONE = {};

	/**
	 * animation.bin: one image group per animation, same index. 0-3 heroes (1 and 3 powered), 4 and
	 * 5 enemies, 6 boss, 7 goods, 8 effects, 9 teaching, 10 equipment icons, 11 money, 12 pet, 13
	 * changed enemy, 14 and 16 enemies, 15 bullet, 17 crate, 18 bomb, 19 npc, 20 evaluation, 21
	 * decoration. res.bin: the title.
	 */
	static void animations() throws IOException {
		int[] heroHurts = {11, 12, 13, 14, 15}, enemyHurts = {12, 13, 14, 15, 16};
		// 30 digit cells are three runs of 0 to 9, inked white, yellow and red by i / 10.
		String[] digits = new String[30];
		int[] digitInk = new int[30];
		for (int i = 0; i < 30; i++)
			digits[i] = DIGITS[i % 10];
		String[] fx = {"HIT", "HIT", "HIT", "HIT!", "HIT!", "HIT!", "CRIT", "CRIT", "CRIT", "BOSS", "GO", "?", "??", "?",
				"PASS", "<", ">", "^", "v", "SYS", "ATK", "S1", "S2", "S3", "S4", "x1", "x1", "x1", "x2", "x2", "x2",
				"x3", "x3", "x3", "x4", "x4", "x4", "x5", "x5", "x5", "LV UP", "CRIT", "OUCH"};
		String[] fxAll = new String[73];
		System.arraycopy(digits, 0, fxAll, 0, 30);
		// fx must hold exactly 43 words for the 73 cells, or arraycopy throws.
		System.arraycopy(fx, 0, fxAll, 30, 43);
		BufferedImage fxSheet = img(32 * 73, 16);
		Graphics2D g = fxSheet.createGraphics();
		int[] inks = {0xFFFFFF, 0xFFFF00, 0xFF4040};
		for (int i = 0; i < 73; i++) {
			// Non-digit cells get an orange ellipse behind a 9 pt word; digits are drawn at 14 pt.
			if (i >= 30) {
				g.setColor(new Color(0xFF8000));
				g.fillOval(i * 32, 0, 32, 16);
			}
			text(g, fxAll[i], i * 32, 0, 32, 16, i < 30 ? 14 : 9, i < 30 ? inks[i / 10] : 0xFFFFFF);
		}
		int[] eight = {0xE04040, 0x40C040, 0x4070E0, 0xE0C020, 0xA040E0, 0x20C0C0, 0xE08020, 0xC0C0C0};
		String[] goodsWords = {"HP", "MP", "ITEM", "GEM", "KEY", "BOX", "FOOD", "ARM"};
		// Each entry's first argument, its MLG index, equals its place in this array, which is how
		// a body finds its image group.
		Object[][] anis = {
				actor(0, 24, 40, 0x2050E0, "A", 4, HERO_ATTACKS, heroHurts, new int[] {17}),
				actor(1, 26, 42, 0x00B0E0, "A+", 4, HERO_ATTACKS, heroHurts, new int[] {17}),
				actor(2, 24, 40, 0x208040, "B", 4, HERO_ATTACKS, heroHurts, new int[] {17}),
				actor(3, 26, 42, 0x60C020, "B+", 4, HERO_ATTACKS, heroHurts, new int[] {17}),
				actor(4, 22, 38, 0xD02020, "E", 1, ENEMY_ATTACKS, enemyHurts, new int[] {11}),
				actor(5, 22, 38, 0xE07010, "E2", 1, ENEMY_ATTACKS, enemyHurts, new int[] {11}),
				actor(6, 44, 60, 0x802090, "BOSS", 1, BOSS_ATTACKS, NONE, new int[] {8}),
				icons(7, labels(16, 12, eight, goodsWords, 7, 0), row(16, 12, 8), 64, false, false),
				icons(8, fxSheet, row(32, 16, 73), 73, true, false),
				icons(9, labels(40, 16, new int[] {0x2060A0}, new String[] {"TAP"}, 10, 0), row(40, 16, 1), 112, true, false),
				icons(10, labels(16, 16, eight, goodsWords, 7, 0), row(16, 16, 8), 64, true, false),
				icons(11, labels(12, 12, new int[] {0xE0B000}, new String[] {"$"}, 10, 0), row(12, 12, 1), 4, false, false),
				actor(12, 16, 20, 0x906030, "P", 1, PET_ATTACKS, NONE, NONE),
				actor(13, 24, 40, 0x900000, "E!", 1, ENEMY_ATTACKS, enemyHurts, new int[] {11}),
				actor(14, 22, 38, 0xD04080, "E3", 1, ENEMY_ATTACKS, enemyHurts, new int[] {11}),
				icons(15, labels(10, 10, new int[] {0xFF6000}, new String[] {""}, 8, 0), row(10, 10, 1), 8, true, true),
				actor(16, 22, 38, 0xB06040, "E4", 1, ENEMY_ATTACKS, enemyHurts, new int[] {11}),
				actor(17, 20, 20, 0xB06020, "BOX", 1, NONE, new int[] {1, 4, 7, 10, 13, 16}, new int[] {2, 5, 8, 11, 14, 17}),
				actor(18, 14, 14, 0x404040, "*", 1, new int[] {1, 4}, NONE, new int[] {2, 5}),
				actor(19, 22, 38, 0x808080, "NPC", 1, NONE, NONE, NONE),
				icons(20, labels(80, 24, new int[] {0x806000, 0x808000, 0xA06000, 0xC00000},
						new String[] {"GOOD", "GREAT", "SUPER", "PERFECT"}, 14, 0), row(80, 24, 4), 8, true, false),
				icons(21, labels(16, 16, new int[] {0x506030}, new String[] {""}, 8, 0), row(16, 16, 1), 4, false, false)};
		container("animation.bin", anis);

		// res.bin: the title plate slides in (action 0), then stays with the touch buttons of
		// UI_1.doPointer (action 1): start, continue, settings, about, help
		Ani t = new Ani(0);
		// The plate's dy is -40 - (3 - i) * 20, so frames 0 to 3 move it from -100 down to -40.
		for (int i = 0; i < 4; i++)
			t.frame(null, null, new int[] {0, -120, -40 - (3 - i) * 20, 0});
		t.frame(null, null, new int[] {0, -120, -40, 0}, new int[] {1, 70, 45, 0}, new int[] {2, 70, 80, 0},
				new int[] {3, -200, 70, 0}, new int[] {4, 150, -100, 0}, new int[] {5, 150, -50, 0});
		// Action 0 plays frames 0 to 3 for 2 ticks each, and action 1 holds frame 4, the plate at
		// rest with modules 1 to 5 as the buttons.
		t.action(0, 0, seq(0, 2), seq(1, 2), seq(2, 2), seq(3, 2));
		t.action(0, 0, seq(4, 10));
		BufferedImage plate = img(240, 350);
		g = plate.createGraphics();
		g.setColor(new Color(0x204080));
		g.fillRect(0, 0, 240, 80);
		g.setColor(Color.WHITE);
		g.drawRect(0, 0, 239, 79);
		text(g, "TITLE", 0, 0, 240, 80, 32, 0xFFFFFF);
		// Buttons stack under the 80 px title, from y 80 down to 292, inside the 350 px sheet.
		int[][] buttons = {{0, 80, 130, 32}, {0, 112, 130, 32}, {0, 144, 50, 50}, {0, 194, 50, 49}, {0, 243, 50, 49}};
		String[] words = {"开始游戏", "继续游戏", "设置", "关于", "帮助"};
		int[] fills = {0x20A040, 0x2080C0, 0x806020, 0x804080, 0x208080};
		for (int i = 0; i < buttons.length; i++) {
			int[] r = buttons[i];
			g.setColor(new Color(fills[i]));
			g.fillRect(r[0], r[1], r[2], r[3]);
			// A 130 px button with four characters starts its text at x 17 and a 50 px button with
			// two at x 1; a 32 px height gives y (32 - 21) / 2 = 5.
			word(g, words[i], r[0], r[1], r[2], r[3]);
		}
		// One animation with MLG 0, matching Ani(0); the module order is the plate and then the
		// buttons in the order of words.
		container("res.bin", new Object[][] {{t.body(), mlg(plate, new int[] {0, 0, 240, 80}, buttons[0], buttons[1],
				buttons[2], buttons[3], buttons[4])}});
	}

	/** Mission.loadMissions block, then MissionGroup.loadMissionGroups block. */
	static void missions() throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeShort(MISSIONS.length);
		for (int i = 0; i < MISSIONS.length; i++) {
			// Each mission is its index byte, a 0 byte, its four strings and four zero bytes.
			d.writeByte(i);
			d.writeByte(0);
			for (String t : MISSIONS[i])
				d.writeUTF(t);
			for (int k = 0; k < 4; k++)
				d.writeByte(0); // no award blocks
		}
		// One group with id byte 0, a name, a description and every mission index in order.
		d.writeShort(1);
		d.writeByte(0);
		d.writeUTF("主线任务");
		d.writeUTF("完成每一关。");
		d.writeShort(MISSIONS.length);
		for (int i = 0; i < MISSIONS.length; i++)
			d.writeByte(i);
		write("mission.bin", b.toByteArray());
	}

	/** name, description, accept and hand-in dialogue of each mission. */
	static final String[][] MISSIONS = {
			{"消灭敌人", "打倒第一关的所有敌人。", "出发吧！", "任务完成！"},
			{"打败首领", "打倒第二关的首领。", "首领就在前面。", "任务完成！"}};

	static void utfs(DataOutputStream d, String... s) throws IOException {
		// An int count, then each string with writeUTF; no arguments give an empty array, 4 bytes
		// of 0.
		d.writeInt(s.length);
		for (String x : s)
			d.writeUTF(x);
	}

	static void write(String name, byte[] data) throws IOException {
		File f = new File(OUT + name);
		// mkdirs creates music/ or sp/ as needed, and FileOutputStream replaces any file already
		// there.
		f.getParentFile().mkdirs();
		try (FileOutputStream o = new FileOutputStream(f)) {
			o.write(data);
		}
	}
}
