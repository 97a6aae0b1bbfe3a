// Stand-in for the image loader's task order (obfuscated name kept): Universal Image Loader's QueueProcessingType.
package b.d.a.b.a;

public enum g {
    FIFO, LIFO
}
