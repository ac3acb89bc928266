package eldalia.core;

/**
 * A bond between two atoms of a crystal. Main.sortBondLengths sizes its array from
 * Crystal.allBonds; nothing fills that list yet, so the class holds nothing of its own.
 */
public class Bond {

}
