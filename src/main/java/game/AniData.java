/*
 * Reads only the requested animations, and the image groups they mark, from a packed file,
 * skipping the rest through its offset tables. A group already present in the array is not read
 * again, so groups shared by animations are loaded once across calls. releaseAni reverses this for
 * a set of ids. The static mlgs set by setMlgs is separate from the arrays passed to these
 * methods.
 */
package game;

import java.io.DataInputStream;

/**
 * An animation of the title CG, read from a file in the layout of animation.bin: short aniCount,
 * short mlgCount, int[aniCount + 1] offsets, the Animation bodies, int[mlgCount + 1] offsets and
 * the ContractionMLG bodies. Drawn through the image group table given to setMlgs.
 */
public class AniData {
	static ContractionMLG[] mlgs;
	Animation animation;

	public static void loadAnimation(String path, int[] ids, AniData[] anis, ContractionMLG[] mlgs) {
		try {
			DataInputStream dis = new DataInputStream(Tools.getResourceAsStream(path));
			int aniCount = dis.readShort();
			int mlgCount = dis.readShort();
			int[] offset = new int[aniCount + 1];
			for (int i = 0; i < offset.length; i++) {
				offset[i] = dis.readInt();
			}
			// One bit per image group in mlgs.length / 64 + 1 longs: 130 groups give 3 longs, and
			// group 129 is bit 1 of the third.
			long[] flag = new long[mlgs.length / 64 + 1];
			for (int i = 0; i < aniCount; i++) {
				if (contains(ids, i) && i < anis.length) {
					anis[i] = new AniData();
					anis[i].animation = Animation.read(dis);
					anis[i].animation.getMLGFlag(flag);
				} else {
					// Animations not asked for, or past the end of anis, are skipped by the byte
					// length between their offsets.
					dis.skip(offset[i + 1] - offset[i]);
				}
			}
			offset = new int[mlgCount + 1];
			for (int i = 0; i < offset.length; i++) {
				offset[i] = dis.readInt();
			}
			for (int i = 0; i < mlgCount && i < mlgs.length; i++) {
				if ((flag[i / 64] & (1L << (i % 64))) != 0 && mlgs[i] == null) {
					mlgs[i] = ContractionMLG.read(dis);
				} else {
					dis.skip(offset[i + 1] - offset[i]);
				}
			}
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static boolean contains(int[] ids, int id) {
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == id) {
				return true;
			}
		}
		return false;
	}

	/** Frees the animations and the image groups they use. */
	public static void releaseAni(int[] ids, AniData[] anis, ContractionMLG[] mlgs) {
		long[] flag = new long[mlgs.length / 64 + 1];
		for (int i = 0; i < ids.length; i++) {
			// ids must be valid indexes into anis; only animations still loaded contribute flags,
			// and the groups to free are chosen from their flags alone.
			if (anis[ids[i]] != null) {
				anis[ids[i]].animation.getMLGFlag(flag);
				anis[ids[i]] = null;
			}
		}
		for (int i = 0; i < mlgs.length; i++) {
			if ((flag[i / 64] & (1L << (i % 64))) != 0 && mlgs[i] != null) {
				mlgs[i].destroy();
				mlgs[i] = null;
			}
		}
	}

	public static void setMlgs(ContractionMLG[] mlgs) {
		AniData.mlgs = mlgs;
	}
}
