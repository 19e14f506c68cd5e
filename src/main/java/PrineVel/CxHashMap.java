package PrineVel;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A map that several threads may read and write at once.
 */
public class CxHashMap extends ConcurrentHashMap<Object, Object>
{
}
