package melsatro.co.uk.infinivocgm2.util;

public class ArrayUtils {

    /**
     * Concatnate 2 byte arrays
     *
     * @return null if either array is null
     */
    public static byte[] concat(byte[] a, byte[] b) {
        // Example: [1,2] + [3] gives [1,2,3].
        if (a == null || b == null) {
            return null;
        }
        byte[] c = new byte[a.length + b.length];

        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);

        return c;
    }

    /**
     * byte array removes trailing zero
     *
     * @param maxSizeIndex
     *            maxSizeIndex&lt;=0,use paddingIndex
     */
    public static byte[] noPadding(byte[] a, int maxSizeIndex) {
        if (a == null) {
            return null;
        }
        byte[] c = null;
        if (maxSizeIndex > 0) {
            if (a.length <= maxSizeIndex) {
                c = a;
            } else {
                c = new byte[maxSizeIndex];
                System.arraycopy(a, 0, c, 0, maxSizeIndex);
            }
        } else {
            // find paddingIndex
            int paddingIndex = paddingIndex(a);
            // An empty or all-zero array yields -1 here, so the method returns null.
            if (paddingIndex > 0) {
                c = new byte[paddingIndex];
                System.arraycopy(a, 0, c, 0, paddingIndex);
            }
        }
        return c;
    }

    /**
     * @return index after the last non-zero byte, or -1 if all bytes are zero
     */
    private static int paddingIndex(byte[] a) {
        // Scans from the end. Example: [5,0,7,0,0] gives 3. An empty array gives -1.
        for (int j = a.length - 1; j >= 0; j--) {
            if (a[j] != 0) {
                return j + 1;
            }
        }
        return -1;// all values is zero
    }

    /**
     * Return sub array
     *
     * @param endIndex length of the sub array
     */
    public static byte[] subArray(byte[] arrays, int startIndex, int endIndex) {
        if (arrays.length <= startIndex || arrays.length < endIndex + startIndex) {
            return null;
        }
        byte[] result = new byte[endIndex];
        System.arraycopy(arrays, startIndex, result, 0, endIndex);
        return result;
    }

    /**
     * byte array concatnate
     */
    public static byte[] concat(byte[]... arrays) {
        // Passing no arrays gives an empty array. A null element throws.
        int length = 0;
        for (byte[] array : arrays) {
            length += array.length;
        }

        byte[] result = new byte[length];
        int pos = 0;
        for (byte[] array : arrays) {
            System.arraycopy(array, 0, result, pos, array.length);
            pos += array.length;
        }
        return result;
    }

    /**
     * Return sub array
     */
    public static byte[] subArray(byte[] bytes, int startIndex) {
        // Returns null when startIndex is at or past the end, so the result is never empty.
        if (bytes.length <= startIndex) {
            return null;
        }
        byte[] result = new byte[bytes.length - startIndex];
        System.arraycopy(bytes, startIndex, result, 0, result.length);
        return result;
    }
}
