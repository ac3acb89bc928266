package eldalia.gui.draw;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.util.ArrayList;

/**
 * Displays a graph - Currently just sets up a bare graph
 *
 */
public class GraphPanel extends DrawPanel
{
	private ArrayList dataX; // array of x locations
	private ArrayList dataY; // array of y locations
	private ArrayList labels; // labels of points
	
	public GraphPanel(LayoutManager layout, boolean isDoubleBuffered)
	{
		super(layout, isDoubleBuffered);
	}

	public GraphPanel(LayoutManager layout)
	{
		super(layout);
	}

	public GraphPanel(boolean isDoubleBuffered)
	{
		super(isDoubleBuffered);
	}

	/**
	 * Only this constructor creates the data lists and fills them with test data; with the other
	 * constructors dataX and dataY must be set before painting.
	 */
	public GraphPanel()
	{
		dataX = new ArrayList();
		dataY = new ArrayList();
		
		TestData();
	}

	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		
		// The frame uses the colour g arrives with; black is set afterwards, so the data is drawn
		// black and ticks and axes go on top in their own colours.
		g.drawRect(gutter,gutter,dX,dY);
		
		g.setColor(Color.black);
		
		PlotPoints(g);
		
		PlotHist(g);
		
		PlotLabels(g);
		
		TickMarks(g);

		Axis(g);
	}
	
	private void PlotPoints(Graphics g)
	{
		for (int i = 0; i < dataX.size(); i++)
		{
			int x = xloc((Double)dataX.get(i));
			int y = yloc((Double)dataY.get(i));
			g.drawRect(x-1,y-1,2,2);
		}
	}
	
	private void PlotLabels(Graphics g)
	{
		// labels are optional; none are set for the test data
		if (labels == null)
			return;
		
		// labels must hold a String for every index of dataX; empty strings are skipped.
		for (int i = 0; i < dataX.size(); i++)
		{
			int x = xloc((Double)dataX.get(i));
			int y = yloc((Double)dataY.get(i));
			String label = (String)labels.get(i);
			if (!label.equals(""))
				g.drawString(label,x,y);
		}
	}
	
	private void PlotLine(Graphics g)
	{
		// Index 0 is read before the loop, so dataX must not be empty; points are joined in list
		// order.
		int x1 = xloc((Double)dataX.get(0));
		int y1 = yloc((Double)dataY.get(0));
		
		for (int i = 1; i < dataX.size(); i++)
		{
			int x2 = xloc((Double)dataX.get(i));
			int y2 = yloc((Double)dataY.get(i));
			g.drawLine(x1,y1,x2,y2);
			x1 = x2;
			y1 = y2;
		}
	}
	
	private void PlotBars(Graphics g)
	{
		for (int i = 0; i < dataX.size(); i++)
		{
			int x = xloc((Double)dataX.get(i));
			int y = yloc((Double)dataY.get(i));
			g.drawRect(x,y,x,yloc(0.0));
		}
	}
	
	private void PlotHist(Graphics g)
	{
		for (int i = 0; i < dataX.size(); i++)
		{
			int x = xloc((Double)dataX.get(i));
			int y = yloc((Double)dataY.get(i));
			// Each point gets a vertical line to y=0, up or down depending on its sign.
			g.drawLine(x,y,x,yloc(0.0));
		}
	}
	
	private void TickMarks(Graphics g)
	{
		for (double i = xMin; i <= xMax; i += 0.036)
		{
			g.setColor(Color.blue);
			// Each x tick spans y from -0.04 to 0.02 and each y tick spans x from -0.02 to 0.02,
			// so the ticks sit across the zero axes.
			g.drawLine(xloc(i),yloc(-0.04),xloc(i),yloc(0.02));
		}
		
		for (double i = yMin; i <= yMax; i += 1.0)
		{
			g.setColor(Color.blue);
			g.drawLine(xloc(-0.02),yloc(i),xloc(0.02),yloc(i));
		}
	}
	
	private void Axis(Graphics g)
	{
		g.setColor(Color.red);
		g.drawLine(xloc(xMin),yloc(0.0),xloc(xMax),yloc(0.0));
		g.drawLine(xloc(0.0),yloc(yMin),xloc(0.0),yloc(yMax));
	}
	
	/**
	 * Put some interesting data in for testing
	 *
	 */
	private void TestData()
	{
		for (int i = 0; i < 100; i++)
		{
			// 100 samples with x from -1 to 0.98 in steps of 0.02; i=75 gives x=0.5 and y=1.
			double x = i/50.0 - 1;
			double y = Math.sin(x*Math.PI);
			
			dataX.add(i,new Double(x));
			dataY.add(i,new Double(y));
			
		}
	}

	/**
	 * @return Returns the dataX.
	 */
	public ArrayList getDataX()
	{
		// Returns the list itself, so changes to it show on the next paint.
		return dataX;
	}
	
	/**
	 * @return Returns the dataY.
	 */
	public ArrayList getDataY()
	{
		return dataY;
	}
	
	/**
	 * @param list The dataX to set.
	 */
	public void setDataX(ArrayList list)
	{
		// dataX and dataY must have equal length and hold Double values.
		dataX = list;
	}
	
	/**
	 * @param list The dataY to set.
	 */
	public void setDataY(ArrayList list)
	{
		dataY = list;
	}

	/**
	 * @param plotLabels The labels of the points to set.
	 */
	public void setLabels(ArrayList plotLabels)
	{
		labels = plotLabels;
	}
}
