/**
 * Graph node; neighbors holds outgoing edges, each naming its target cross.
 */
public class Cross { 
    short x;
    short y;
    int   weight;
    Cross back;

    Edge[] neighbors;
}
