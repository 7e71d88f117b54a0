package de.caldenia.nlpext.util;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Simple implementation of a double[] with useful vector operations like add, sub, mult, ...
 * Matrix operations still missing
 */
public class Vect implements Serializable, Cloneable {

    /**
     * Public and mutable, so any caller can change what get returns for out-of-range indexes
     * across all instances.
     */
    public static double defVal = 0;
    private double[] values;

    /**
     * Creates a Vect with the given values, build from a double[] this:= {v0, ..., vd}
     */
    public Vect(double... values) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Vect must at least have dimension 1!");
        }
        // The array is kept by reference, not copied: later writes through the caller's array show
        // up in this Vect, and the other way round.
        this.values = values;
    }

    /**
     * Creates a Vect with the given dimensionality and pushing in 0's. in 1D: {0.0}
     */
    public static Vect create(int dimension) {
        return create(dimension, 0);
    }

    /**
     * Creates a Vect with the given dimensionality and pushing in the value "val" in each
     * dimension. in 1D: {val}
     */
    public static Vect create(int dimension, double val) {
        if (dimension < 1) {
            throw new IllegalArgumentException("Vect must at least have dimension 1!");
        }
        // The new array is filled before Arrays.fill runs, so the constructor's length check sees
        // the real dimension and rejects nothing here since dimension is at least 1.
        Vect v = new Vect(new double[dimension]);
        Arrays.fill(v.values, val);
        return v;
    }

    /**
     * Creates a deep copy of the Vect
     */
    public Vect copy() {
        // Cloning the array is what makes the copy independent; the constructor alone would share
        // the caller's array.
        return new Vect(values.clone());
    }

    /**
     * Returns the number of coordinates, that is the dimensionality of the Vector. Same a
     * dim().
     */
    public int size() {
        return values.length;
    }

    /**
     * Returns the number of coordinates, that is the dimensionality of the Vector. Same a
     * size().
     */
    public int dim() {
        return values.length;
    }

    /**
     * Returns the value at the index of the Vect. If the index is outside the dimensions
     * of the Vector, "defVal" is returned.
     */
    public double get(int i) {
        // Out-of-range reads never throw; they return the shared static defVal, so changing defVal
        // changes every such read in every Vect.
        return (i < 0 || i >= dim()) ? defVal : values[i];
    }

    /**
     * Returns the value at index 0.
     */
    public double x() {
        return get(0);
    }

    /**
     * Returns the value at index 1.
     */
    public double y() {
        return get(1);
    }

    /**
     * Returns the value at index 2.
     */
    public double z() {
        return get(2);
    }

    /**
     * Sets the value at the given index to the given double value.
     */
    public void set(int i, double v) {
        // Writes outside 0..dim()-1 are ignored silently, so the dimension of a Vect never changes
        // after construction.
        if (i >= 0 && i < dim()) {
            values[i] = v;
        }
    }

    /**
     * Returns true when all values are 0.
     */
    public boolean isNullVector() {
        for (double d : values) {
            if (d != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Vect) {
            Vect v = (Vect) obj;
            if (dim() != v.dim()) {
                return false;
            }
            for (int i = 0; i < dim(); i++) {
                // Compares with !=, so a Vect holding NaN is never equal to itself, while 0.0 and
                // -0.0 count as equal.
                if (values[i] != v.values[i]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Equal Vects hash alike; 0.0 and -0.0 hash as 0.0, as equals counts them equal.
     */
    @Override
    public int hashCode() {
        int hash = 1;
        for (double d : values) {
            hash = 31 * hash + Double.hashCode(d == 0 ? 0.0 : d);
        }
        return hash;
    }

    @Override
    public String toString() {
        // Index 0 always exists because the constructor rejects empty arrays; {1,2} prints as
        // "1.0,2.0".
        String s = "" + values[0];
        for (int i = 1; i < values.length; i++) {
            s += "," + values[i];
        }
        return s;
    }

    /**
     * Returns the sum of all values. this:= {v0, ..., vd} sum(this) := v0+..+vd
     */
    public double sum() {
        double sum = 0;
        for (double d : values) {
            sum += d;
        }
        return sum;
    }

    /**
     * Returns the sum of all values, that have been squared seperately before.
     * this:= {v0, ..., vd}
     * sum(this) := v0^2+..+vd^2
     */
    public double quadSum() {
        double sum = 0;
        for (double d : values) {
            sum += d * d;
        }
        return sum;
    }

    /**
     * Returns the length of the vector from 0 to this Vect in euclidian space. this := {v0,
     * ... ,vn} den := sqrt(sum(^vi^^2))
     */
    public double abs() {
        return length();
    }

    /**
     * Returns the length of the vector from 0 to this Vect in euclidian space. this := {v0,
     * ... ,vn} den := sqrt(sum(^vi^^2))
     */
    public double length() {
        return Math.sqrt(quadSum());
    }

    /**
     * Returns the largest value in any coordinate.
     */
    public double max() {
        // Starts from the most negative finite double so any finite value replaces it; NaN
        // coordinates propagate through Math.max.
        double max = -Double.MAX_VALUE;
        for (double value : values) {
            max = Math.max(value, max);
        }
        return max;
    }

    /**
     * Returns the smallest value in any coordinate.
     */
    public double min() {
        // Starts from the largest finite double; for {3,1} the result is 1.
        double min = Double.MAX_VALUE;
        for (double value : values) {
            min = Math.min(value, min);
        }
        return min;
    }

    /**
     * Scalar: Changes the sign of all values in this vector. this:= {v0, ..., vd} neg(this)
     * := {-v0, ..., -vd}
     */
    public Vect neg() {
        // Like the other scalar and vector operations, this changes the values in place and
        // returns this for chaining; call copy() first to keep the original.
        for (int i = 0; i < dim(); i++) {
            values[i] = -values[i];
        }
        return this;
    }


    /**
     * Scalar: Adds a constant scalar to each component rather than adding vectors.
     * this:= {v0, ..., vd} add(this,s) := {v0+s, ..., vd+s}
     */
    public Vect add(double s) {
        for (int i = 0; i < dim(); i++) {
            values[i] += s;
        }
        return this;
    }

    /**
     * Scalar: Subs a constant scalar from each component rather than adding vectors.
     * this:= {v0, ..., vd} sub(this,s) := {v0-s, ..., vd-s}
     */
    public Vect sub(double s) {
        for (int i = 0; i < dim(); i++) {
            values[i] -= s;
        }
        return this;
    }


    /**
     * Scalar: Multiply each component with a constant scalar rather than multiplying vectors.
     * this:= {v0, ..., vd} mult(this,s) := Vect{v0*s, ..., vd*s}
     */
    public Vect mult(double s) {
        for (int i = 0; i < dim(); i++) {
            values[i] *= s;
        }
        return this;
    }

    /**
     * Scalar: Divide each component by a constant scalar rather than inverting vectors.
     * this:= {v0, ..., vd} div(this,s) := Vect{v0/s, ..., vd/s}
     */
    public Vect div(double s) {
        for (int i = 0; i < dim(); i++) {
            // Dividing by 0 follows IEEE rules: 1/0 gives Infinity and 0/0 gives NaN; nothing
            // throws.
            values[i] /= s;
        }
        return this;
    }

    /**
     * Scalar: Divides each component by the length of this Vect, scaling it to length 1.
     */
    public Vect norm() {
        // A null vector has length 0, so every coordinate becomes 0/0, which is NaN, rather than
        // an exception.
        return div(length());
    }

    /**
     * Scalar: Assuming a vector with exactly 2 coordinates, this method creates a vector
     * orthogonal to this vector, that is geting the vector of slope betha to this
     * this:=(a,b) getOrtho(this) := Vect(b,-a).
     */
    public Vect getOrtho() {
        if (dim() != 2) {
            throw new IllegalArgumentException("Vector must have dimension 2!");
        }
        // For (1,2) this gives (2,-1), whose dot product with (1,2) is 0.
        return new Vect(values[1], -values[0]);
    }

    /**
     * Scalar: Assumes the current Vect to be the vector of a point in 2D and returns the
     * point rotated by phi radians around (0,0).
     */
    public Vect rotate(double phi) {
        if (dim() != 2) {
            throw new IllegalArgumentException("Vector must have dimension 2!");
        }
        double cos = Math.cos(phi);
        double sin = Math.sin(phi);
        // Standard 2D rotation; rotating (1,0) by pi/2 gives about (0,1), up to floating-point
        // rounding.
        return new Vect(values[0] * cos - values[1] * sin, values[0] * sin + values[1] * cos);
    }


    /**
     * Scalar: Applies any function, that applies to one double.
     * this:= {v0, ..., vd} apply(this, name): Vect{ name(v0), ..., name(vd) }. The functions
     * name must be a java.lang.Math function taking 1 argument, e.g. cos, sqrt, ...
     */
    public Vect apply(String funct) {
        Method method = null;
        try {
            // The name is looked up by reflection among the public Math methods with one double
            // parameter, for example cos or sqrt.
            method = Math.class.getMethod(funct, double.class);

            double[] ret = new double[dim()];
            for (int i = 0; i < dim(); i++) {
                // The result is unboxed to Double; a matching method returning another type fails
                // here and falls into the catch.
                ret[i] = (Double) method.invoke(null, values[i]);
            }
            return new Vect(ret);
        } catch (Exception e) {
            System.out.println("Did not find method \"java.lang.Math." + funct + "(double)\", returning this.");
        }
        return this;
    }

    /**
     * Vector: Applies any function, that applies to two doubles on each dimension of this Vect with the same
     * dimension of vector of. this:= {v0, ..., vd} of := {w0, ..., wd} apply(this, name, of):
     * Vect{ name(v0,w0), ..., name(vd,wd) }. The functions name must be a java.lang.Math function
     * taking 2 arguments, e.g. max, min, ...
     */
    public Vect apply(String funct, Vect of) {

        if (dim() != of.dim()) {
            throw new IllegalArgumentException("Vectors must have same lenghts!");
        }

        Method method = null;
        try {
            method = Math.class.getMethod(funct, double.class, double.class);

            double[] ret = new double[dim()];
            for (int i = 0; i < dim(); i++) {
                // Uses get(i), so the equal-dimension check above is what keeps defVal out of the
                // results.
                ret[i] = (Double) method.invoke(null, values[i], of.get(i));
            }
            return new Vect(ret);
        } catch (Exception e) {
            System.out.println("Did not find method \"java.lang.Math." + funct + "(double,double)\", returning this. Occured Exception:");
            e.printStackTrace(System.out);
        }
        return this;
    }


    /**
     * Vector: Returns the euclidian distance between the two vectors.
     * this:= {v0, ..., vd} and that:= {w0, ..., wd} dist(this, that) := sqrt(sum(^(vi -
     * wi)^2^))
     */
    public double dist(Vect that) {
        if (dim() != that.dim()) {
            throw new IllegalArgumentException("Vects must have same dimension!");
        }
        // sub mutates its receiver, so the copy keeps this Vect unchanged; without it dist would
        // overwrite this with the difference.
        return this.copy().sub(that).length();
    }


    /**
     * Vector: Adds the Vect that into this Vectors coordinates.
     * this:= {v0, ..., vd} that := {w0, ..., wd} add(this, that): Vect{ v0+w0, ..., vd+wd }
     */
    public Vect add(Vect that) {
        if (dim() != that.dim()) {
            throw new IllegalArgumentException("Vects must have same dimension!");
        }
        for (int i = 0; i < dim(); i++) {
            values[i] += that.get(i);
        }
        return this;
    }

    /**
     * Vector: Subs the Vect that from this Vectors coordinates.
     * this:= {v0, ..., vd} that := {w0, ..., wd} sub(this, that): Vect{ v0-w0, ..., vd-wd }
     */
    public Vect sub(Vect that) {
        if (dim() != that.dim()) {
            throw new IllegalArgumentException("Vects must have same dimension!");
        }
        for (int i = 0; i < dim(); i++) {
            values[i] -= that.get(i);
        }
        return this;
    }

    /**
     * Vector: Multiplies that's Vect coordinates with this Vectors coordinates.
     * this:= {v0, ..., vd} and that := {w0, ..., wd} mult(this, that): Vect{ v0*w0, ...,
     * vd*wd }
     */
    public Vect mult(Vect that) {
        if (dim() != that.dim()) {
            throw new IllegalArgumentException("Vects must have same dimension!");
        }
        for (int i = 0; i < dim(); i++) {
            values[i] *= that.get(i);
        }
        return this;
    }

    /**
     * Vector: Divides this Vectors coordinates by that's Vect coordinates. this:= {v0, ...,
     * vd} that := {w0, ..., wd} div(this, that): Vect{ v0/w0, ..., vd/wd }
     */
    public Vect div(Vect that) {
        if (dim() != that.dim()) {
            throw new IllegalArgumentException("Vects must have same dimension!");
        }
        for (int i = 0; i < dim(); i++) {
            values[i] /= that.get(i);
        }
        return this;
    }


    /**
     * Vector: Returns the dot product of this Vector dot that Vector: (at dot that) =(|at|
     * * |that| * cos(alpha)) alpha is the angle between the two vectors this:= {v0, ..., vd}
     * and that:= {w0, ..., wd} dotProduct(this, that) := sum(^vi*wi^)
     */
    public double dotProduct(Vect that) {
        if (dim() != that.dim()) {
            throw new IllegalArgumentException("Vects must have same dimension!");
        }
        double x = 0;
        for (int i = 0; i < dim(); i++) {
            x += values[i] * that.get(i);
        }
        return x;
    }


    /**
     * Vector: Returns the cross product on this Vector cross of: (this cross of) =(|this| *
     * |of| * sin(alpha)) alpha is the angle between the two vectors
     * this:= {v0, ..., vd} of := {w0, ..., wd}
     * crossProduct(this, that) := {v1*w2-v2*w1, v2*w0-v0*w2, v0*w1-v1*w0}. Vectors must have
     * dimension 3.
     */
    public Vect crossProduct(Vect that) {
        if (dim() != that.dim()) {
            throw new IllegalArgumentException("Vects must have same dimension!");
        }
        // Reads indexes 0 to 2 directly, so both Vects need dimension 3 or more; with dimension 2
        // this throws ArrayIndexOutOfBoundsException, and coordinates above index 2 are ignored.
        return new Vect(values[1] * that.values[2] - values[2] * that.values[1],
                values[2] * that.values[0] - values[0] * that.values[2],
                values[0] * that.values[1] - values[1] * that.values[0]);
    }

    public static void main(String[] args) {
        Vect a = new Vect(1, 2);
        Vect b = a.copy();
        // Writing through b changes only b, which shows copy() does not share the array with a.
        b.values[0] = 3;
        b.values[1] = 1;
        System.out.println("a: " + a);
        System.out.println("b: " + b);
        System.out.println("min(b): " + b.min());
        System.out.println("cos(a): " + a.apply("cos"));
        System.out.println("min(a,b): " + a.apply("min", b));
        System.out.println("a dot b: " + a.dotProduct(b));
        System.out.println("a+b: " + a.copy().add(b));
        System.out.println("a-b: " + a.copy().sub(b));
        // (1,1,1)x(1,1,0) gives (1*0-1*1, 1*1-1*0, 1*1-1*1) = (-1,1,0).
        System.out.println("(1,0,0)x(0,1,0): " + new Vect(1, 1, 1).crossProduct(new Vect(1, 1, 0)));
    }
}
