package eldalia.core;

/**
 *  This class represents a method to construct Crystals.
 */
public class CrystalBuilder {
    
    /** Creates a new instance of CrystalBuilder */
    public CrystalBuilder() {
    }
    
}
