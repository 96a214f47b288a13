/*
 * Drives a move mode that, while a single bend is dragged on its own, shows a label handle and
 * records on which side of the edge's end node that bend lies. updateHandles picks the pending
 * bend once per drag, when needsUpdate is set, and adds the handle from createHandle to the view.
 * adjustBounds later turns the bend's final position into side flags via computeSide, stores them
 * in the source or target HandleMap and removes the handle. needsUpdate is set again afterwards so
 * the next drag reselects. Subclasses supply buildHandle, fireHandleChanged and onHandleCreated.
 */
package app.table;

import java.awt.Color;
import java.awt.geom.GeneralPath;

public class EdgeLabelSliderHandler extends SelectionMoveMode
{
   protected app.graph.HandleMap sourceSelector;
   protected app.graph.HandleMap targetSelector;
   protected LabelHandle currentHandle;
   /**
    * True until updateHandles has picked the pending bend for the current drag. Set by the
    * constructors and by adjustBounds.
    */
   private boolean needsUpdate;
   /**
    * The one selected bend being dragged, or null when the selection does not qualify or no handle
    * could be built.
    */
   private Bend pendingSegment;
   private static app.layout.SideFlags[] SIDE_FLAGS;
   private static final float SMALL_OFFSET = 5.0f;
   private static final float MEDIUM_OFFSET = 10.0f;
   private static final float LARGE_OFFSET = 15.0f;
   private static float[] ARROW_UP_POINTS;
   private static final float TINY_OFFSET = 2.5f;
   private static final float HALF_OFFSET = 5.0f;
   private static final float ARROW_SIZE = 7.5f;
   private static float[] ARROW_DOWN_POINTS;
   /**
    * Largest gap in computeSide, from the node's border to the bend, that still yields a nonzero
    * side flag.
    */
   private float maxDistance;
   private boolean autoRotation;


   public EdgeLabelSliderHandler( final app.graph.HandleMap sourceSides,
                        final app.graph.HandleMap targetSides )
   {
      this.needsUpdate = true;
      this.maxDistance = 500.0f;
      this.autoRotation = true;
      setSourceSelector(sourceSides);
      setTargetSelector(targetSides);
   }

   
   public EdgeLabelSliderHandler( GraphView view,
                        final app.graph.HandleMap sourceSides,
                        final app.graph.HandleMap targetSides )
   {
      super(view);
      this.needsUpdate = true;
      this.maxDistance = 500.0f;
      this.autoRotation = true;
      setSourceSelector(sourceSides);
      setTargetSelector(targetSides);
   }
   

   /**
    * Runs after the base move. The source map is updated only for the edge's first bend and the
    * target map only for its last, and only when the computed flags differ from the stored ones. A
    * single-bend edge can update both.
    */
   protected void adjustBounds( double dx, double dy, double x, double y )
   {
      super.adjustBounds(dx, dy, x, y);
      app.graph.Edge changedEdge = null;
      try
      {
         if(pendingSegment != null )
         {
            app.layout.SideFlags sides;
            
            if( sourceSelector != null && isFirstSegment(pendingSegment) && hasLabelModel(pendingSegment.getEdge(), true) )
            {
               sides = computeSide(pendingSegment, true);
               if( sides != null && !sides.equals(sourceSelector.get(pendingSegment.getEdge())) )
               {
                  sourceSelector.set(pendingSegment.getEdge(), sides);
                  changedEdge = pendingSegment.getEdge();
               }
            }
            
            if( targetSelector != null && isLastSegment(pendingSegment) && hasLabelModel(pendingSegment.getEdge(), false) )
            {
               sides = computeSide(pendingSegment, false);
               if( sides != null && !sides.equals(targetSelector.get(pendingSegment.getEdge())) )
               {
                  targetSelector.set(pendingSegment.getEdge(), sides);
                  changedEdge = pendingSegment.getEdge();
               }
            }
            
            pendingSegment = null;
            if( currentHandle != null )
            {
               view.removeDrawable(currentHandle);
               onHandleCreated(currentHandle);
               currentHandle = null;
            }
         }   
      }
      finally
      {
         this.needsUpdate = true;
      }
      
      // The change is reported only after the flags are stored and the handle is gone, and not at
      // all if an exception was thrown.
      if( changedEdge != null )
         fireHandleChanged(changedEdge);
   }


   public void setSourceSelector( app.graph.HandleMap sourceSelector )
   {
      this.sourceSelector = sourceSelector;
   }


   public void setTargetSelector( app.graph.HandleMap targetSelector )
   {
      this.targetSelector = targetSelector;
   }


   protected void fireHandleChanged( app.graph.Edge modifiedEdge )
   {
   }


   /**
    * On the first call after a reset it chooses the bend and creates the handle. Later calls ask
    * buildHandle for an update and swap the drawable only when a different instance comes back.
    */
   protected void updateHandles( double dx, double dy, double x, double y )
   {
      if( this.needsUpdate )
      {
         this.needsUpdate = false;
         final GraphContext graph = this.getGraph();
         final app.graph.NodeCursor selection = graph.selectedNodes();
         final EdgeCursor edges = graph.selectedBends();
         // only a single selected bend without selected nodes gets handles
         if(!selection.ok() && edges.ok())
         {
            this.pendingSegment = edges.current();
            // Stepping the cursor once tells whether a second bend is selected; any second one
            // cancels the choice.
            edges.next();
            if( edges.ok() )
            {
               this.pendingSegment = null;
            }
         }   
         else
         {
            this.pendingSegment = null;
         }
         
         if( this.pendingSegment != null )
         {
            this.currentHandle = this.createHandle(this.pendingSegment);
            if(this.currentHandle != null )
            {
               view.addDrawable(this.currentHandle);   
            }
            else
            {
               // Without a handle there is nothing to show, so the drag is treated as having no
               // pending bend.
               this.pendingSegment = null;   
            }
         }
         
         super.updateHandles(dx, dy, x, y);
         return;
      }
      
      if( this.pendingSegment != null )
      {
         final LabelHandle newHandle = this.buildHandle(this.currentHandle, this.pendingSegment);
         if( newHandle != this.currentHandle )
         {
            if( this.currentHandle != null )
            {
               view.removeDrawable(this.currentHandle);
            }
            
            this.currentHandle = newHandle;
            if( this.currentHandle != null )
            {
               view.addDrawable(this.currentHandle);
            }
         }
      }
      
      super.updateHandles(dx, dy, x, y);
   }
   
   
   protected boolean isFirstSegment( final Bend modifier )
   {
      // Compares by identity, so only this exact bend object counts as the first.
      return getGraph().getEdgePath(modifier.getEdge()).getBend(0) == modifier;
   }
   
   
   protected boolean isLastSegment( final Bend modifier )
   {
      final EdgePath sn = getGraph().getEdgePath(modifier.getEdge());
      return sn.getBend(sn.bendCount() - 1) == modifier;
   }
   
   
   protected LabelHandle createHandle( final Bend modifier )
   {
      return this.buildHandle(null, modifier);
   }


   protected void onHandleCreated( LabelHandle label )
   {
   }


   /**
    * Returns flag 0 when the bend is within 20 of the node's centre or inside it. Otherwise the
    * horizontal offset is divided by the width/height ratio, each side floored at 20, so the
    * longer side does not dominate. Example: 100x50 node, ratio 2, bend at centre+(60,20): dx=30
    * beats dy=20 and is positive, and the gap 60-50=10 is under 500, so the flag is 4.
    */
   protected app.layout.SideFlags computeSide( final Bend modifier, final boolean isSource )
   {
      final LabelLayout nodeLayout = this.getGraph().getNodeLayout(isSource ? modifier.getEdge().source() : modifier.getEdge().target());
      final double ratio = Math.max(20.0, nodeLayout.getWidth()) / Math.max(20.0, nodeLayout.getHeight());
      if( app.geom.Geometry.distance(nodeLayout.getCenterX(),
               nodeLayout.getCenterY(),
               modifier.getX(),
               modifier.getY())<20.0d ||
          nodeLayout.contains(modifier.getX(), modifier.getY()) )
      {
         return app.layout.SideFlags.create((byte)0);   
      }
      
      final double dx = (modifier.getX() - nodeLayout.getCenterX())/ratio;
      final double dy = modifier.getY()-nodeLayout.getCenterY();
      if( Math.abs(dx) > Math.abs(dy) )
      {
         if( dx > 0.0d )
         {
            // The gap is measured from the node's border, not its centre. Past maxDistance the
            // flag falls back to 0.
            return app.layout.SideFlags.create((modifier.getX() - nodeLayout.getCenterX()) - nodeLayout.getWidth() * 0.5d < maxDistance ? (byte)4 : 0);
         }
         else
         {
            return app.layout.SideFlags.create((nodeLayout.getCenterX() - nodeLayout.getWidth() * 0.5d) - modifier.getX() < maxDistance ? (byte)8 : 0);
         }
      }
      else if( dy > 0.0d )
      {
         return app.layout.SideFlags.create((modifier.getY() - nodeLayout.getCenterY()) - nodeLayout.getHeight() * 0.5d < maxDistance ? (byte)2 : 0);
      }
      else
      {
         return app.layout.SideFlags.create((nodeLayout.getCenterY() - nodeLayout.getHeight() * 0.5d) - modifier.getY() < maxDistance ? (byte)1 : 0);
      }
   }
   
   
   protected LabelHandle buildHandle( final LabelHandle currentHandle,
                         final Bend modifier )
   {
      b_checkNothing();
      return null;
   }
}
