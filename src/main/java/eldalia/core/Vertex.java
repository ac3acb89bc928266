package eldalia.core;

import javax.vecmath.Point3d;

/**
 * A point or vector with three coordinates: Cartesian (metres) or fractional (u, v, w), as the
 * caller uses it. Add, Scale, Cross and Unit return new vertices; ScaleSelf and KeepInUnitCube
 * change this one.
 */
public class Vertex implements Cloneable {

private double [] element = new double[3];

public Vertex() {
}

public Vertex(double x, double y, double z) {
	element[0] = x;
	element[1] = y;
	element[2] = z;
}

public double getX() {
	return (element[0]);
}

public double getY() {
	return (element[1]);
}

public double getZ() {
	return (element[2]);
}

public void setX(double x) {
	element[0] = x;
}

public void setY(double y) {
	element[1] = y;
}

public void setZ(double z) {
	element[2] = z;
}

public double getE(int i) {
	return (element[i]);
}

public void setE(int i, double val) {
	element[i] = val;
}

public Vertex Add(Vertex B) {
	return new Vertex(element[0] + B.element[0], element[1] + B.element[1], element[2] + B.element[2]);
}

public Vertex Scale(double scale) {
	return new Vertex(element[0] * scale, element[1] * scale, element[2] * scale);
}

public void ScaleSelf(double scale) {
	for(int i = 0; i<3; i++) {
		element[i] *= scale;
	}
}

public double Dot(Vertex B) {
	return (element[0] * B.element[0] + element[1] * B.element[1] + element[2] * B.element[2]);
}

public double Mag() {
	return Math.sqrt(Dot(this));
}

public Vertex Cross(Vertex B) {
	return new Vertex(element[1] * B.element[2] - element[2] * B.element[1],
			element[2] * B.element[0] - element[0] * B.element[2],
			element[0] * B.element[1] - element[1] * B.element[0]);
}

public Vertex Unit() {
	return Scale(1.0 / Mag());
}

/**
 * Wraps each coordinate into [0,1): 1.25 becomes 0.25 and -0.25 becomes 0.75.
 */
public void KeepInUnitCube() {
	for(int i = 0; i<3; i++) {
		element[i] -= Math.floor(element[i]);
		// a value a rounding error below 1 would otherwise stay as 1.0
		if (element[i] >= 1.0) element[i] = 0.0;
	}
}

/**
 * Miller indices as a plot label, e.g. "(2 0 0)".
 */
public String toHKLString() {
	return "(" + Math.round(element[0]) + " " + Math.round(element[1]) + " " + Math.round(element[2]) + ")";
}

public Point3d toPoint3d() {
	return new Point3d(element[0], element[1], element[2]);
}

public Object clone() {
	return new Vertex(element[0], element[1], element[2]);
}

public String toString() {
	return element[0] + " , " + element[1] + " , " + element[2];
}

}
