/*
 * Tests worker stock arithmetic on a fresh list of three workers, each starting at 6 for a total
 * of 18.
 */
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class StockRulesTest {
    private static int stock(int i) {
        return ((Worker) FactoryGameScreen.workers.elementAt(i)).stock;
    }

    @Test
    public void shotsTakeStockInListOrderAndTheRefillFillsEveryWorker() {
        FactoryGameScreen.workers = new Vector();
        for (int i = 0; i < 3; i++) {
            FactoryGameScreen.workers.addElement(new Worker());
        }
        assertEquals(18, FactoryGameScreen.sumWorkerStock());
        FactoryGameScreen.consumeWorkerStock(2);
        assertEquals(4, stock(0));

        ((Worker) FactoryGameScreen.workers.elementAt(0)).stock = 1;
        // Worker 0 holds 1, so a cost of 2 empties it and takes the remaining 1 from worker 1.
        FactoryGameScreen.consumeWorkerStock(2);
        assertEquals(0, stock(0));
        assertEquals(5, stock(1));

        // A cost of 20 exceeds the 15 left, and the total ends at 0.
        FactoryGameScreen.consumeWorkerStock(20);
        assertEquals(0, FactoryGameScreen.sumWorkerStock());
        // Reset restores each worker to 6, not just the emptied ones.
        FactoryGameScreen.resetWorkerStock();
        assertEquals(6, stock(2));
        assertEquals(18, FactoryGameScreen.sumWorkerStock());
    }
}
