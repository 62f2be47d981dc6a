package app.bottomappbar;

import shape.EdgeShape;

/**
 * Edge shape holding four corner values and a corner radius; all start at zero.
 */
public class BottomAppBarShapeState extends EdgeShape implements Cloneable {

    public float topLeft;
    public float topRight;
    public float bottomRight;
    public float bottomLeft;
    public float cornerRadius;

    protected BottomAppBarShapeState() {
        super(0);
    }
}
