/**
 * A polyline of one street at one detail level; x and y hold unsigned 16-bit coordinates, so
 * readers mask them with 0xFFFF.
 */
public class Segment {
	short   streetIndex;
	byte    level;
	short[] x;
	short[] y;
}
