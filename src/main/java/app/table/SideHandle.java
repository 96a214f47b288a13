package app.table;

/**
 * Holds a coordinate with two SideSelector groups. Instances sort by that coordinate, and each can
 * make a SliderHandle fixed at the midpoint, 0.5, placed at its own coordinate.
 */
final class SideHandle implements Comparable {
   
   final double coordinate;
   private final SideSelector primaryFields;
   private final SideSelector secondaryFields;
   
   
   /**
    * Throws ClassCastException when the argument is not a SideHandle.
    */
   public int compareTo( Object object )
   {
      return app.util.Comparators.compare(this.coordinate, ((SideHandle)object).coordinate);
   }

   
   protected SideHandle( double coordinate, SideSelector primaryFields, SideSelector secondaryFields )
   {
      this.coordinate = coordinate;
      this.primaryFields = primaryFields;
      this.secondaryFields = secondaryFields;
   }


   public LabelHandle createDefaultStyle()
   {
      return null;
   }


   public SliderModel createSegment( boolean relocatable )
   {
      return new SliderHandle(this, 0.5d, null, relocatable, this.coordinate, null);
   }
   
   
   /**
    * Static accessors let other classes in the package read the private selector fields.
    */
   static SideSelector getSecondaryFields( SideHandle handle )
   {
      return handle.secondaryFields;
   }

   
   static SideSelector getPrimaryFields( SideHandle sideHandle )
   {
      return sideHandle.primaryFields;
   }

}
