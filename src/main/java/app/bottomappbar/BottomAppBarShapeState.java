/*
 * Edge treatment for the bottom app bar's shape that carries four corner values and a radius as
 * public mutable fields.
 */
package app.bottomappbar;

import com.google.android.material.shape.EdgeTreatment;

public class BottomAppBarShapeState extends EdgeTreatment implements Cloneable {

    public float topLeft;
    public float topRight;
    public float bottomRight;
    public float bottomLeft;
    public float cornerRadius;

    protected BottomAppBarShapeState() {
        super();
    }
}
