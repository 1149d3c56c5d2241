/**
 * One directed link to target; distance and time must fit in a short.
 */
public class Edge {
    Segment segment;
    Cross   target;
    short   distance;
    short   time;
}
