package eldalia.gui.draw;

import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Class for arbitrary drawing panel. Just imagine this is a sheet of graph paper with arbitrary scaling
 * Origin is located where x and y axis cross
 */
public class DrawPanel extends JPanel
{

	int gutter = 20; // Empty boarder around drawing area
	
	double xMax = 1.0;
	double xMin = -1.0;
	
	double yMax = 1.0;
	double yMin = -1.0;
	
	/**
	 * Drawing area in pixels inside the gutter. It is updated only in paintComponent, so the
	 * coordinate helpers use the size from the last paint.
	 */
	int dX = 1;
	int dY = 1;
	
	public DrawPanel()
	{
		super();
	}

	public DrawPanel(boolean isDoubleBuffered)
	{
		super(isDoubleBuffered);
	}

	public DrawPanel(LayoutManager layout)
	{
		super(layout);
	}

	public DrawPanel(LayoutManager layout, boolean isDoubleBuffered)
	{
		super(layout, isDoubleBuffered);
	}

	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		dY = getSize().height-2*gutter;
		dX = getSize().width-2*gutter;
	}
	
	// User Coordinates are translated to screen coordinates with these functions
	int xloc(double val) {return (int)Math.round(dX*((val-xMin)/(xMax-xMin)))+gutter;}
	int xloc(Double val) {return xloc(val.doubleValue());}
	/**
	 * Screen y grows downward, so the value is flipped: with yMin=-1, yMax=1, dY=200, gutter=20,
	 * y=1 maps to 20 and y=-1 to 220.
	 */
	int yloc(double val) {return (dY - (int)Math.round(dY*((val-yMin)/(yMax-yMin))))+gutter;}
	int yloc(Double val) {return yloc(val.doubleValue());}
	/**
	 * Sizes use the same scale but no offset or gutter; xMax must differ from xMin and yMax from
	 * yMin.
	 */
	int xsiz(double val) {return (int)Math.round(dX*(val/(xMax-xMin)));}
	int ysiz(double val) {return (int)Math.round(dY*(val/(yMax-yMin)));}
	
	void drawRect(Graphics g,double x,double y,double w,double h)
	{
		g.drawRect(xloc(x),yloc(y),xsiz(w),ysiz(h));
	}
	
	void drawLine(Graphics g, double x1, double y1, double x2, double y2)
	{
		g.drawLine(xloc(x1),yloc(y1),xloc(x2),yloc(y2));
	}
	
	void drawOval(Graphics g, double x, double y, double w, double h)
	{
		g.drawOval(xloc(x),yloc(y),xsiz(w),ysiz(h));
	}
	
	/**
	 * New bounds take effect on the next coordinate call; no repaint is requested here.
	 */
	public void setDrawBounds(double XMin, double XMax, double YMin, double YMax)
	{
		xMin = XMin;
		xMax = XMax;
		yMin = YMin;
		yMax = YMax;
	}
}
