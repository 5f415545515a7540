/*
 * Looks up an IncrementalChange object for an integer record id, loading it by class name through
 * a configured class loader and caching it after the first load. getChange returns null until
 * setClassLoader has supplied a non-null loader and setAtomMap has supplied a map that holds both
 * a name and a lock for that id. The shared AtomMap's lockMap gives each id a read-write lock that
 * guards reads from and inserts into changeMap.
 */
package com.android.tools.fd.runtime;

import java.util.HashMap;
import java.util.concurrent.locks.ReadWriteLock;

public class InstantFixClassMap
{

    public static class AtomMap
    {
        HashMap<Integer, IncrementalChange> changeMap;
        HashMap<Integer, String> nameMap;
        HashMap<Integer, ReadWriteLock> lockMap;

        /**
         * The default instance starts with empty maps, so getChange returns null for every id
         * until setAtomMap replaces it.
         */
        private AtomMap()
        {
            changeMap = new HashMap<>();
            nameMap = new HashMap<>();
            lockMap = new HashMap<>();
        }

        public AtomMap(HashMap<Integer, String> nameMap, HashMap<Integer, ReadWriteLock> lockMap)
        {
            this.nameMap = nameMap;
            this.lockMap = lockMap;

            // Only changeMap is created here; getChange fills it lazily as it loads classes.
            this.changeMap = new HashMap<>();
        }
    }

    private static ClassLoader classLoader = null;
    private static AtomMap atomMap = new AtomMap();

    public static void setAtomMap(AtomMap map)
    {
        atomMap = map;
    }

    public static void setClassLoader(ClassLoader loader)
    {
        classLoader = loader;
    }

    public static IncrementalChange getChange(int atomRecord, int index) {
        if (classLoader == null) {
            return null;
        }

        ReadWriteLock lock = atomMap.lockMap.get(atomRecord);
        if (lock == null) {
            return null;
        }

        String atomName = atomMap.nameMap.get(atomRecord);
        if (atomName == null) {
            return null;
        }

        IncrementalChange change;

        lock.readLock().lock();
        change = atomMap.changeMap.get(atomRecord);
        lock.readLock().unlock();

        // On a miss, the class named atomName + "$override" is loaded, instantiated through its
        // no-arg constructor and cached under the write lock; any exception is printed and leaves
        // change null.
        if (change == null) {
            try {
                change = (IncrementalChange) classLoader.loadClass(atomName + "$override").newInstance();

                lock.writeLock().lock();
                atomMap.changeMap.put(atomRecord, change);
                lock.writeLock().unlock();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A loaded change is returned only if it reports support for this index; for example, if
        // isSupport(3) is false the result is null, although the instance stays cached.
        if (change == null || !change.isSupport(index)) {
            return null;
        }

        return change;
    }
}
