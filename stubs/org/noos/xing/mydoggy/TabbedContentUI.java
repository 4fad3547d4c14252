/*
 * In MyDoggy, TabbedContentUI is an interface that the framework implements and hands out through
 * getContentUI. Here it is a class built directly with a close action, and closeability is only
 * the visibility of the close button.
 */
package org.noos.xing.mydoggy;

import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Stand-in for the MyDoggy docking framework's TabbedContentUI: only what this program calls.
 * Owns the tab's header (title and an "x" close button shown only when closeable). Detach and
 * transparency settings are only kept.
 */
public class TabbedContentUI
{
    private final Content content;
    private final JPanel tabComponent = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    private final JButton closeButton = new JButton("x");
    private boolean detachable;
    private boolean transparentMode;
    private float transparentRatio;
    private int transparentDelay;

    /** closeAction runs when the close button is pressed. */
    public TabbedContentUI(Content content, ActionListener closeAction)
    {
        this.content = content;
        tabComponent.setOpaque(false);
        tabComponent.add(new JLabel(content.getTitle(), content.getIcon(), JLabel.LEADING));
        closeButton.setMargin(new Insets(0, 4, 0, 2));
        closeButton.setBorderPainted(false);
        closeButton.setContentAreaFilled(false);
        closeButton.setFocusable(false);
        closeButton.setToolTipText("Close");
        closeButton.addActionListener(closeAction);
        closeButton.setVisible(false);
        tabComponent.add(closeButton);
    }

    public Content getContent()
    {
        return content;
    }

    public JComponent getTabComponent()
    {
        return tabComponent;
    }

    public boolean isCloseable()
    {
        return closeButton.isVisible();
    }

    public void setCloseable(boolean closeable)
    {
        closeButton.setVisible(closeable);
    }

    public boolean isDetachable()
    {
        return detachable;
    }

    public void setDetachable(boolean detachable)
    {
        this.detachable = detachable;
    }

    public boolean isTransparentMode()
    {
        return transparentMode;
    }

    public void setTransparentMode(boolean transparentMode)
    {
        this.transparentMode = transparentMode;
    }

    public float getTransparentRatio()
    {
        return transparentRatio;
    }

    public void setTransparentRatio(float transparentRatio)
    {
        this.transparentRatio = transparentRatio;
    }

    public int getTransparentDelay()
    {
        return transparentDelay;
    }

    public void setTransparentDelay(int transparentDelay)
    {
        this.transparentDelay = transparentDelay;
    }
}
